/*
 * Declares two callbacks, each keyed by an id; itemClick also carries the position of the chosen
 * item.
 */
package com.ixsania.yzmapp.model;

/**
 * Lets the fragments of the sliding menu hand their clicks to the host activity.
 */
public interface SlidMenuCallbackListener {

	void update(int id);

	void itemClick(int id, int position);
}
