/*
 * Static helpers that build Android dialogs, popups and toasts. Each integer label is resolved as
 * a string resource through getString, and each String argument is passed on unchanged. The
 * ProgressDialog overloads all end in the (Context, String, String) variant, which sets the title,
 * message, key handling and cancelability. The AlertDialog overloads use a builder and mark the
 * dialog non-cancelable, except the list dialog. The button helpers work on a dialog that already
 * exists and pair each button id with a label and listener by index; when no listener is given,
 * the button only dismisses. The create methods only build the dialog and the caller shows it,
 * while the toast helpers show at once; no state is kept between calls.
 */
package com.velrito.jsq.wiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evbevan.calculator.R;

/**
 * 对话框类
 *  1、显示ProgressDialog
 *  2、显示Dialog
 *  3、显示Toast
 *  
 */
public class DialogFactory {
    /**
     * 创建一个加载对话框
     * 
     * @param context
     * @return
     */
    public static ProgressDialog creatProgressDialog(Context context) {
        // Returns a ProgressDialog with nothing configured, which every other progress overload
        // starts from.
        return new ProgressDialog(context);
    }

    /**
     * 创建一个加载框
     */
    public static ProgressDialog creatProgressDialog(Context context,
            String title, String mes) {
        // Base of the titled overloads: a null title, as passed by the message-only overload, goes
        // straight to setTitle.
        ProgressDialog md = creatProgressDialog(context);
        md.setTitle(title);
        md.setMessage(mes);
        // The search key is consumed by returning true so the system never sees it; every other
        // key returns false and keeps its default handling, back included.
        md.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    return true;
                default:
                    return false;
                }
            }
        });
        // Cancelable, so the back key closes it, unlike the AlertDialogs built below, which all
        // set false except the list dialog.
        md.setCancelable(true);
        return md;
    }

    public static ProgressDialog creatProgressDialog(Context context, int title,
            String mes) {
        // Resolves the title id to text first, then reuses the String variant.
        return creatProgressDialog(context, getString(context, title), mes);
    }

    public static ProgressDialog creatProgressDialog(Context context, String msg) {
        // Passes a null title, so only the message is set.
        return creatProgressDialog(context, null, msg);
    }

    public static ProgressDialog creatProgressDialog(Context context, int title,
            int mes) {
        // Both ids are resolved up front; the message goes through Resources directly, which gives
        // the same result as getString.
        return creatProgressDialog(context, getString(context, title), context
                .getResources().getString(mes));
    }

    /**
     * 单按钮
     * 
     * @param dialog
     * @param bname
     * @param buttonid AlertDialog.BUTTON_POSITIVE、AlertDialog.BUTTON_NEUTRAL、AlertDialog.BUTTON_NEGATIVE
     */
    public static void addProgressDialogButton(ProgressDialog dialog,
            String bname, int buttonid) {
        // buttonid chooses the slot, and setting a slot again replaces the earlier button; the
        // attached listener only dismisses the dialog.
        dialog.setButton(buttonid, bname, getOnClickListener());
    }

    /**
     * 单按钮
     * 
     * @param dialog
     * @param bname
     * @param buttonid
     */
    public static void addProgressDialogButton(ProgressDialog dialog,
            int bname, int buttonid) {
        // The label is looked up through the dialog's own context, so the id must exist in that
        // context's resources.
        dialog.setButton(buttonid, getString(dialog.getContext(), bname),
                getOnClickListener());
    }

    /**
     * 多按钮
     * 
     * @param dialog ProgressDialog 
     * @param buttonid
     * @param bname
     * @param listener OnClickListener
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
            int[] buttonid, String[] bname, OnClickListener listener) {
        // A null id array adds no buttons; bname is read at the same index, so it must be at least
        // as long as buttonid. Example: ids {BUTTON_POSITIVE, BUTTON_NEGATIVE} with names {"OK",
        // "Cancel"} give two buttons that share one listener.
        if (buttonid != null) {
            for (int i = 0; i < buttonid.length; i++) {
                dialog.setButton(buttonid[i], bname[i], listener);
            }
        }
    }

    /**
     * 多按钮
     * 
     * @param dialog ProgressDialog 
     * @param buttonid
     * @param bname
     * @param listener  OnClickListener
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
            int[] buttonid, int[] bname, OnClickListener listener) {
        // Same as the String form, but each label is resolved from its resource id; the single
        // listener can tell the buttons apart by its which argument.
        if (buttonid != null) {
            for (int i = 0; i < buttonid.length; i++) {
                dialog.setButton(buttonid[i], getString(dialog.getContext(),
                        bname[i]), listener);
            }
        }
    }

    /**
     * 多按钮
     * 
     * @param dialog ProgressDialog 
     * @param buttonid
     * @param bname
     * @param listeners e.g:{getOnClickListener(), getOnClickListener()}
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
            int[] buttonid, String[] bname, OnClickListener[] listeners) {
        // Here listeners must also be non-null, and both bname and listeners are read by index, so
        // each must be at least as long as buttonid.
        if (buttonid != null && listeners != null) {
            for (int i = 0; i < buttonid.length; i++) {
                dialog.setButton(buttonid[i], bname[i], listeners[i]);
            }
        }
    }

    /**
     * 多按钮
     * 
     * @param dialog ProgressDialog 
     * @param buttonid
     * @param bname
     * @param listeners  OnClickListener
     */
    public static void addProgressDialogButtons(ProgressDialog dialog,
            int[] buttonid, int[] bname, OnClickListener[] listeners) {
        // Resource-id form of the per-button listener overload, with the same length rules for
        // bname and listeners.
        if (buttonid != null && listeners != null) {
            for (int i = 0; i < buttonid.length; i++) {
                dialog.setButton(buttonid[i], getString(dialog.getContext(),
                        bname[i]), listeners[i]);
            }
        }
    }

    /**
     * 创建一个对话框
     * 
     * @param title
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, int title, int mes) {
        // Title and message ids are resolved at build time; because the dialog is not cancelable,
        // back does not close it, so a button is needed to dismiss it.
        return new AlertDialog.Builder(context).setTitle(
                getString(context, title)).setMessage(getString(context, mes))
                .setCancelable(false).create();
    }

    /**
     * 创建一个对话框
     * 
     * @return
     */
    public static Dialog createDialog(Context context) {
        // A plain Dialog with the app's translucent no-title style, not an AlertDialog, so the
        // addDialogButton helpers, which cast to AlertDialog, cannot take it.
        return new Dialog(context, R.style.Translucent_NoTitle);
    }

    /**
     * 创建一个对话框
     * 
     * @param context
     * @param title
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, int title, String mes) {
        // Same non-cancelable builder, with the title from a resource and the message as given.
        return new AlertDialog.Builder(context).setTitle(
                getString(context, title)).setMessage(mes).setCancelable(false)
                .create();
    }

    /**
     * 创建一个对话框
     * 
     * @param context
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, String mes) {
        // Message-only variant; no title bar text is set.
        return new AlertDialog.Builder(context).setMessage(mes).setCancelable(
                false).create();
    }

    /**
     * 创建一个对话框
     * 
     * @param title
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, String title, String mes) {
        // Both texts are used as given.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(mes)
                .setCancelable(false).create();
    }

    /**
     * 创建一个对话框
     * 
     * @param title
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, String title, int mes) {
        // Title as given, message resolved from its resource id.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(
                getString(context, mes)).setCancelable(false).create();
    }

    /**
     * 创建一个对话框      带输入框
     * 
     * @param title
     * @param mes
     * @return
     */
    public static Dialog createDialog(Context context, int title, String mes,
            View edittext) {
        // The given view, such as an input field, is placed below the message; the caller reads
        // the input back through its own reference to that view.
        return new AlertDialog.Builder(context).setTitle(
                getString(context, title)).setMessage(mes).setView(edittext)
                .setCancelable(false).create();
    }
    /**
     * 创建一个对话框      带输入框
     * 
     * @param title
     * @return
     */
    public static Dialog createDialog(Context context, String title,
            View edittext) {
        // Title plus custom view, with no message.
        return new AlertDialog.Builder(context).setTitle(title)
                .setView(edittext).setCancelable(false).create();
    }

    /**
     * 创建一个对话框
     * 
     * @param context
     * @param title
     * @param items
     * @return
     */
    public static Dialog createArrayListDialog(Context context, String title,
            String[] items, OnClickListener listener) {
        // Tapping an item calls listener with that item's index as which, and AlertDialog then
        // closes the dialog; unlike the other builders, this one stays cancelable.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items,
                listener).setCancelable(true).create();
    }

    public static PopupWindow createPopWindow(Context context, View view) {
        // The popup sizes itself to the content of view; it is not shown here, and no background
        // or focus is set.
        return new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * 单按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButton(Dialog dialog, int buttonid, int bname) {
        ((AlertDialog) dialog).setButton(buttonid, getString(dialog
                .getContext(), bname), getOnClickListener());
    }

    /**
     * 单按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButton(Dialog dialog, int buttonid, String bname) {
        ((AlertDialog) dialog).setButton(buttonid, bname, getOnClickListener());
    }

    /**
     * 单按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButton(Dialog dialog, int buttonid, int bname,
            OnClickListener listeners) {
        ((AlertDialog) dialog).setButton(buttonid, getString(dialog
                .getContext(), bname), listeners);
    }

    /**
     * 单按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButton(Dialog dialog, int buttonid,
            String bname, OnClickListener listeners) {
        ((AlertDialog) dialog).setButton(buttonid, bname, listeners);
    }

    /**
     * 多按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButtons(Dialog dialog, int[] buttonid,
            String[] bname, OnClickListener listeners) {
        // The loop bound is bname.length, so buttonid must be at least as long as bname.
        if (buttonid != null) {
            for (int i = 0; i < bname.length; i++) {
                ((AlertDialog) dialog).setButton(buttonid[i], bname[i],
                        listeners);
            }
        }
    }

    /**
     * 多按钮
     * 
     * @param buttonid
     * @param bname
     */
    public static void addDialogButtons(Dialog dialog, int[] buttonid,
            int[] bname, OnClickListener listeners) {
        // Resource-id form; the same length rule applies, and every label is resolved through the
        // dialog's context.
        if (buttonid != null) {
            for (int i = 0; i < bname.length; i++) {
                ((AlertDialog) dialog).setButton(buttonid[i], getString(dialog
                        .getContext(), bname[i]), listeners);
            }
        }
    }

    /**
     * get string from the resource
     * 
     * @return
     */
    public static String getString(Context context, int strid) {
        // Throws Resources.NotFoundException when strid is not a string resource, and every
        // overload that takes an int label passes that on.
        return context.getResources().getString(strid);
    }

    /**
     * get the Button OnClickListener
     * 
     * @return
     */
    private static OnClickListener getOnClickListener() {
        // Each call makes a new listener whose only action is to dismiss the dialog the click came
        // from.
        return new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
    }

    /**
     * 显示Toast
     * 
     * @param message
     * @param duration Toast.LENGTH_SHORT  Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String message, int duration) {
        // Created and shown at once; like every toast here, it needs a thread with a Looper,
        // normally the UI thread.
        Toast.makeText(context, message, duration).show();
    }

    /**
     * 显示Toast
     * 
     * @param messageid
     * @param duration Toast.LENGTH_SHORT  Toast.LENGTH_LONG
     */
    public static void showToast(Context context, int messageid, int duration) {
        // Toast resolves messageid itself from the resources of context.
        Toast.makeText(context, messageid, duration).show();
    }

    /**
     * 显示Toast
     * 
     * @param message
     */
    public static void showToastLong(Context context, String message) {
        // Fixed long duration.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示Toast
     * 
     * @param message
     */
    public static void showToasShort(Context context, String message) {
        // Fixed short duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     * 
     * @param messageid
     */
    public static void showToastLong(Context context, int messageid) {
        // Resource-id form with long duration.
        Toast.makeText(context, messageid, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示Toast
     * 
     * @param messageid
     */
    public static void showToasShort(Context context, int messageid) {
        // Resource-id form with short duration.
        Toast.makeText(context, messageid, Toast.LENGTH_SHORT).show();
    }

}
