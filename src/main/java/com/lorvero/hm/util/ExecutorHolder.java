/*
 * Holds a fixed pool of five worker threads behind a private constructor, with an accessor that
 * returns the static instance field.
 */
package com.lorvero.hm.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

	private ExecutorService executor = Executors.newFixedThreadPool(5);
	private static ExecutorHolder instance;

	private ExecutorHolder() {

	};

	public ExecutorHolder getInstance() {
		return instance;
	}

}
