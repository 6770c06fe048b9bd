// Stand-in for AndEngine's Entity: a node of the scene tree with a position (top-left), rotation,
// colour, update handlers, entity modifiers and children, all run by onUpdate. Nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.util.color.Color;

public class Entity {
	protected float mX;
	protected float mY;
	private float rotation;
	private Color color;
	private boolean disposed;
	private final List<Entity> children = new ArrayList<>();
	private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
	private final List<LoopEntityModifier> entityModifiers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void attachChild(Entity pEntity) {
		children.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		return children.remove(pEntity);
	}

	public int getChildCount() {
		return children.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return children.get(pIndex);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		updateHandlers.add(pUpdateHandler);
	}

	public void registerEntityModifier(LoopEntityModifier pEntityModifier) {
		entityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(LoopEntityModifier pEntityModifier) {
		return entityModifiers.remove(pEntityModifier);
	}

	/**
	 * Only the update handlers are reset here; AndEngine's reset also resets the entity modifiers
	 * and the children.
	 */
	public void reset() {
		for (IUpdateHandler updateHandler : updateHandlers) {
			updateHandler.reset();
		}
	}

	public final void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	// Over copies: handlers and modifiers may detach entities or unregister themselves.
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (LoopEntityModifier entityModifier : new ArrayList<>(entityModifiers)) {
			entityModifier.onUpdate(pSecondsElapsed, this);
		}
		for (Entity child : new ArrayList<>(children)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float pRotation) {
		rotation = pRotation;
	}

	// Draw order and culling only matter to a renderer, which the stand-in has not.
	public void setZIndex(int pZIndex) {
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	/**
	 * Null until set here, unlike AndEngine, whose entities start white.
	 */
	public Color getColor() {
		return color;
	}

	public void setColor(Color pColor) {
		color = pColor;
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void dispose() {
		disposed = true;
	}
}
