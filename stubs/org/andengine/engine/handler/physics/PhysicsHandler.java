// Stand-in for AndEngine's PhysicsHandler: each update, velocity += acceleration * dt, position +=
// velocity * dt and rotation += angular velocity * dt.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

public class PhysicsHandler implements IUpdateHandler {
	private final Entity entity;
	private float velocityX, velocityY, accelerationX, accelerationY, angularVelocity;

	public PhysicsHandler(Entity pEntity) {
		entity = pEntity;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		velocityX = pVelocityX;
		velocityY = pVelocityY;
	}

	public void setAccelerationX(float pAccelerationX) {
		accelerationX = pAccelerationX;
	}

	public void setAccelerationY(float pAccelerationY) {
		accelerationY = pAccelerationY;
	}

	public void setAngularVelocity(float pAngularVelocity) {
		angularVelocity = pAngularVelocity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		velocityX += accelerationX * pSecondsElapsed;
		velocityY += accelerationY * pSecondsElapsed;
		entity.setPosition(entity.getX() + velocityX * pSecondsElapsed, entity.getY() + velocityY * pSecondsElapsed);
		entity.setRotation(entity.getRotation() + angularVelocity * pSecondsElapsed);
	}

	@Override
	public void reset() {
		velocityX = velocityY = accelerationX = accelerationY = angularVelocity = 0;
	}
}
