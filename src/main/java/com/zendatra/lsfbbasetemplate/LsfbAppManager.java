/*
 * Singleton list of live activities used to finish them one at a time or in bulk. Activities add
 * themselves when created and remove themselves when destroyed, through finishActivity.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理(单例)
 */
public class LsfbAppManager {
	private static final LsfbAppManager appManager = new LsfbAppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static LsfbAppManager getAppManager() {
		return appManager;
	}

	public void addActivity(Activity activity) {
		// Nothing stops duplicates; remove in finishActivity takes out one entry per call.
		activities.add(activity);
	}

	/**移除并结束指定的Activity*/
	public void finishActivity(Activity activity) {
		activities.remove(activity);
		// Skips finish for an activity that is already finishing, e.g. one that reaches here from
		// its own onDestroy.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**结束所有Activity*/
	public void finishAllActivity() {
		finishOthersActivity(null);
	}

	/**结束除cls以外的所有Activity*/
	public void finishOthersActivity(Class<?> cls) {
		// finish会回调onDestroy -> finishActivity修改列表，所以遍历副本
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Exact class match, so a subclass of cls is still finished; a null cls matches no
			// class and finishes all.
			if (activity.getClass() != cls) {
				finishActivity(activity);
			}
		}
	}
}
