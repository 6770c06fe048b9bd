/*
 * Bundles Android helpers behind one lazily created shared instance: the first Google account
 * name, the app's version name, the first line of a URL, and small values kept in the activity's
 * private files. Each helper catches its own failures, prints or shows them and returns a fallback
 * instead of throwing. The int file helpers wrap the string ones, so an int is stored as its
 * decimal text and parsed back.
 */
package com.veltanex.android.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class AndroidUtil
{

	private static final String TAG = "ANDROID_UTIL";
	private static AndroidUtil self = null;

	private AndroidUtil()
	{
	}

	public static AndroidUtil getInstance()
	{		
		if (self == null)
			init();
		return self;
	}

	private static void init()
	{
		self = new AndroidUtil();
	}

	void setCatch()
	{
		// Replaces the process-wide default handler, so an uncaught exception on a thread without
		// its own handler is only logged.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread t, Throwable e)
			{
				Log.e("THWORDS","Something happened." + e.toString());
			}
		});
	}
	
	/**
	 * Returns the name of the first account of type "com.google", or the empty string when there
	 * is none.
	 */
	public String getUsername(Activity activity)
	{
		AccountManager manager = AccountManager.get(activity);
		Account[] accounts = manager.getAccountsByType("com.google");
		String possibleEmail;
		String rc = "";

		Log.e("","Size: " + accounts.length);
		
		for (Account account : accounts) 
		{
			possibleEmail = account.name;
			String type = account.type;
			
			if (type.equals("com.google")) 
			{
				rc = possibleEmail;
				Log.e(TAG,"Emails: " + rc);
				break;
			}
		}
		
		return rc;
	}
	
	
	public String getVersion(Activity activity)
	{
		PackageInfo pInfo;
		String rc = "Unknown";

		try
		{
			pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			rc = pInfo.versionName;

		}
		catch (PackageManager.NameNotFoundException e)
		{
			// On a failed lookup a short toast is shown and "Unknown" is returned.
			Toast.makeText(activity.getBaseContext(), "problem" + e, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		return rc;
	}
	
	/**
	 * Returns only the first response line: the empty string when connecting or reading throws,
	 * and null when the body has no line.
	 */
	public String fetchGet(String url)
	{
		String rc = "";
		
		try
		{
			URLConnection connection = new URL(url).openConnection();
			InputStream response = connection.getInputStream();
			
			InputStreamReader isr = new InputStreamReader(response);
			BufferedReader br = new BufferedReader(isr);
			try
			{
				rc = br.readLine();
			}
			finally
			{
				br.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return rc;
	}	
	
	
	public void saveBitmapToFile(Activity activity, Bitmap image, String filename)
	{
		try
		{
			FileOutputStream out = activity.openFileOutput(filename, Activity.MODE_PRIVATE);

			image.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
			out.close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Yields 0 for a missing, empty or non-numeric file: a file holding "42" gives 42 and one
	 * holding "4x" gives 0.
	 */
	public int loadIntFromFile(Activity activity, String fileName)
	{
		int rc = 0;
		String value = loadStringFromFile(activity, fileName);

		if (value != null && !value.equals(""))
		{
			try
			{
				rc = Integer.parseInt(value);
			}
			catch (NumberFormatException e)
			{}
		}

		return rc;
	}

	/**
	 * Only the first line is read; the empty string comes back when opening fails, and null when
	 * the file exists but is empty.
	 */
	public String loadStringFromFile(Activity activity, String fileName)
	{
		String rc = "";

		try
		{
			FileInputStream inputStream = activity.openFileInput(fileName);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			rc = bufferedReader.readLine();

			inputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return rc;
	}

	public void saveIntToFile(Activity activity, String fileName, int value)
	{
		saveStringToFile(activity, fileName, "" + value);
	}

	public void saveStringToFile(Activity activity, String fileName, String dataString)
	{
		try
		{
			// MODE_PRIVATE truncates any earlier content, so each save replaces the whole file.
			FileOutputStream outputStream = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
			outputStream.write(dataString.getBytes());
			outputStream.close();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}

	}	
		
	/**
	 * Integer division truncates toward zero: average(1, 2) is 1 and average(-1, -2) is -1; with
	 * no arguments size is 0 and the division throws ArithmeticException.
	 */
	public int average(int... values)
	{
		int total = 0;
		int size = values.length;
		for (int i = 0; i < size; i++)
		{
			total += values[i];
		}
		int rc = total / size;
		return rc;
	}	
		
}
