/*
 * Lazily builds and keeps one shared Gson, TorchTask, TorchDAO and TorchConstant behind a
 * singleton from getInstance; each is created on its first getter call and reused afterwards.
 * clearMemory drops only the Gson and TorchTask so they are rebuilt on the next request, while the
 * DAO and constant object stay.
 */
package com.velrito.jsq.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.velrito.jsq.db.TorchConstant;
import com.velrito.jsq.db.TorchDAO;

public class ObjectFactory {
	private Gson gson;
	private TorchTask torchTask;
	private TorchDAO torchDAO;
	private TorchConstant torchconstant;

	public Gson getGson() {
		if (gson == null)
			gson = new Gson();
		return gson;
	}

	public TorchTask getTorchTask(Context context) {
		if (torchTask == null) {
			torchTask = new TorchTask();
		}
		return torchTask;
	}

	public TorchConstant getConstantUtil() {

		if (torchconstant == null) {
			torchconstant = new TorchConstant();
		}
		return torchconstant;
	}

	public TorchDAO getTorchDAO(Context context) {
		if (torchDAO == null) {
			torchDAO = new TorchDAO(context);
		}
		return torchDAO;
	}

	private ObjectFactory() {
	}

	private static ObjectFactory objectFactory;

	public static ObjectFactory getInstance() {
		if (objectFactory == null)
			objectFactory = new ObjectFactory();
		return objectFactory;
	}

	/**
	 * Needs getInstance to have run first, since with no instance yet the field access throws
	 * NullPointerException.
	 */
	public static void clearMemory() {
		objectFactory.gson = null;
		objectFactory.torchTask = null;
	}

}
