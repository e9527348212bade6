package com.velrito.jsq.jsq;

import android.content.Context;

import com.velrito.jsq.db.CalHistoryDBHelper;
import com.velrito.jsq.entity.CalculatorHistoryModel;

import java.util.List;

/**
 * Loads the saved calculations into a History. They are stored in cal_history_db by the key
 * listeners, so there is nothing to save here.
 */
public class Persist {

	public History history = new History();

	public Persist(Context context) {
		CalHistoryDBHelper db = new CalHistoryDBHelper(context);
		List<CalculatorHistoryModel> list = db.getAllCalHistory();
		// The table lists the newest first; the history keeps the oldest first.
		for (int i = list.size() - 1; i >= 0; i--) {
			CalculatorHistoryModel model = list.get(i);
			history.add(model.get_process(), model.get_result());
		}
	}
}
