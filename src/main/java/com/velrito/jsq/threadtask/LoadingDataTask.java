/*
 * Runs a caller-supplied job as an AsyncTask and can show a spinner ProgressDialog while it runs.
 * The constructor builds the dialog at once and keeps it behind a SoftReference. onPreExecute then
 * configures and shows it with the current message, so setMessage must be called before execute.
 * doInBackground hands the params to callbacks.workToDo. onPostExecute passes the result to
 * callbacks.onComplete and then dismisses the dialog. Cancelling the dialog reports a null result
 * through onComplete and cancels the task.
 */
package com.velrito.jsq.threadtask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.SoftReference;

@SuppressLint({ "NewApi", "NewApi" })
public class LoadingDataTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private static final String TAG="DataTask";
	private boolean isShownDialog;
	private Context mcontext;
	private SoftReference<ProgressDialog> softReference;
	private ProgressDialog mDialog;
	private boolean isComplete;
	private IAsyncCallback<Params, Progress, Result> callbacks;
	private String message;
	public LoadingDataTask(Context c,boolean isShownDialog,IAsyncCallback<Params, Progress, Result> callback){
         this.mcontext = c;
         this.callbacks = callback;
         this.isShownDialog=isShownDialog;
         // The dialog is built with the given context even when isShownDialog is false.
         mDialog=new ProgressDialog(mcontext);
         softReference = new SoftReference<ProgressDialog>(mDialog);
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setMessage(int messageId) {
		this.message = mcontext.getResources().getString(messageId);
	}
	
	protected void onPreExecute() {
		this.isComplete = false;

		if (isShownDialog && !isComplete && !isCancelled()) {

			// mDialog holds the same dialog strongly, so the soft reference cannot be cleared
			// while this task is alive.
			softReference.get().setMessage(message);
			softReference.get().setProgressStyle(
					ProgressDialog.STYLE_SPINNER);
			softReference.get().setCancelable(true);
			softReference.get().setIndeterminate(true);
			softReference.get().setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					Log.v(TAG, "dialogInterface onCancel");
					if (callbacks != null) {
						callbacks.onComplete(null);
					}
					// cancel(true) interrupts the worker thread. After a cancel, AsyncTask calls
					// onCancelled instead of onPostExecute, so onComplete is not called a second
					// time.
					cancel(true);
				}
			});
			softReference.get().show();
		}

	}

	// 存在耗时操作
	@SuppressLint("NewApi")
	protected Result doInBackground(Params... params) {
		Result result = null;
		if (callbacks != null) {
			// With no callback, the task finishes with a null result.
			result = callbacks.workToDo(params);
		}
		return result;
	}

	// 操作后的ui操作
	protected void onPostExecute(Result result) {
		// onComplete runs while the dialog is still showing, and the dismiss comes after it.
		if (callbacks != null) {
			callbacks.onComplete(result);
		}
		if (isShownDialog){
			if (softReference.get() != null ) {
				if(softReference.get().isShowing()){
				   softReference.get().dismiss();
				}
			}
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		Log.v(TAG, "onCancelled");
	}
	
	
}
