/*
 * Runs the live screen for a multi-sport session of the type held in sportTypeBean. Button clicks
 * call into mPersenter to start, pause, continue or force-start, and the presenter reports back
 * through startRun, pauseRun, continueRun, stopRun, getRunData and bleDisconnect. These callbacks
 * update the buttons, show figures or open dialogs. Pause and continue swap the start button's
 * image and show or hide unlockView, while lockSuccess and unLock swap the lock layout with the
 * button row. endDialog holds the latest end or timeout dialog so that continueRun can close it.
 */
package com.vallelia.hama.module.muilsport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.SportRunningBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.customview.SlideUnLockView;
import com.vallelia.hama.customview.UnlockView;
import com.vallelia.hama.module.home.MainActivity;

public class SportTypeRunActivity extends SportRunBaseActivity<BaseSportPresenter> {
	
	/**
	 * Compared with mPersenter.getDuration() in doEndRun; a duration of exactly 300 already counts
	 * as at or above it.
	 */
	public static int MAX_SAVE_TIME = 300;

	@Bind(R.id.iv_sport_type)
	ImageView ivSportType;

	@Bind(R.id.iv_start_run)
	ImageView iv_start_run;
	@Bind(R.id.iv_end_run)
	ImageView iv_end_run;

	@Bind(R.id.rl_lock_layout)
	View rl_lock_layout;

	@Bind(R.id.ll_more_sportbuttons)
	View ll_more_sportbuttons;
	@Bind(R.id.slide_unlock_view_start_pause)
	SlideUnLockView slideUnLockView;// 开始、暂停锁按钮

	@Bind(R.id.unlock_view)
	UnlockView unlockView;// 结束运动锁按钮

	@Bind(R.id.tv_sport_duration)
	TextView tvSportDuration;//运动时常

	@Bind(R.id.tv_heart)
	TextView tvHeart;//心率

	@Bind(R.id.tv_calorie)
	TextView tvCalorie;//卡路里

	@Bind(R.id.divider)
	View mDivider;

	private Dialog endDialog;


	@Override
	public void initData() {
		// super.initData() runs first, before sportTypeBean is read for the icon.
		super.initData();
		ivSportType.setImageResource(sportTypeBean.getImageRes());
		// Registers this activity as the listener on both lock controls.
		unlockView.setUnLockListener(this);
		slideUnLockView.setSlideUnLockListener(this);
		if (GlobalParas.isCustomization){
			mDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 结束、开始运动按钮
	 * @param view
	 */
	@OnClick({R.id.iv_end_run, R.id.iv_start_run})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_end_run:

				// The run is paused before the end dialog opens, so it stays paused while the user
				// decides.
				mPersenter.pauseRun();
				doEndRun();
				break;
			case R.id.iv_start_run:
				// When isCompleteRun is true, a new session of this type starts, but only over a
				// live connection. Otherwise the press resumes the paused run.
				if (mPersenter.isCompleteRun()) {
					if (BleSdkWrapper.isConnected()) {
						mPersenter.startMuilSport(sportTypeBean.getType());
					} else {
						showToast(R.string.dialog_disconnect_cant_use);
					}
				} else {
					mPersenter.continueOnPauseRun();
				}
				break;
		}
	}

	/**
	 * 结束运动按钮点击 处理
	 */
	private void doEndRun() {
		// For example, a duration of 120 gives the dialog whose two buttons both use
		// EndSportClick, with true and false. A duration of 300 or more gives the dialog with
		// continueSportClick on the right and EndSportClick(true) on the left.
		if (mPersenter.getDuration() < MAX_SAVE_TIME) {
			endDialog = new CommonDialog.Builder(mActivity)
					.setMessage(R.string.switch_data_issave)
					.setCancelable(false)
					.setRightButton(R.string.yes, new EndSportClick(true))
					.setLeftButton(R.string.no, new EndSportClick(false))
					.create();
		} else {
			endDialog = new CommonDialog.Builder(mActivity).setMessage(R.string.more_sport_exit).setCancelable(false)
					.setRightButton(R.string.more_sport_exit_yes, continueSportClick)
					.setLeftButton(R.string.more_sport_exit_no, new EndSportClick(true))  //退出按钮
					.create();
		}
		endDialog.show();
	}


	@Override
	public void bleDisconnect() {

		LogUtil.d("bleDisconnect...");
		LogUtil.dAndSave("bleDisconnect....:" + mPersenter.isCompleteRun(), Constants.BUG_PATH);

		// There is nothing to pause when isCompleteRun is true.
		if (mPersenter.isCompleteRun()) {
			return;
		}
		mPersenter.pauseRun();

		// The disconnect dialog is built once and reused on later disconnects. Its Yes resumes the
		// run, and its No only closes it.
		if (dialog == null) {
			dialog = new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_disconnect).setCancelable(false).setLeftButton(R.string.no, null).setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mPersenter.continueOnPauseRun();
				}
			}).create();
		}
		dialog.show();
	}

	@Override
	public void startRun(int status) {
		// Status codes not listed leave the screen unchanged.
		switch (status) {
			case 0:// started
				unlockView.setVisibility(View.VISIBLE);
				iv_start_run.setImageResource(R.drawable.sport_more_paus);
				iv_end_run.setVisibility(View.VISIBLE);
				break;
			case 1:// low battery
				showToast(R.string.toast_low_power);
				break;
			case 2:// device busy, ask to force start
				// Yes triggers forceStartClick, which asks the presenter to force the start.
				new CommonDialog.Builder(mActivity).setMessage(R.string.dialog_changeing).setCancelable(false).setLeftButton(R.string.no, null).setRightButton(R.string.yes, forceStartClick).create().show();
				break;
			case 3:// device charging
				showToast(R.string.device_charge_power);
				break;
		}
	}

	@Override
	public void pauseRun(boolean isSuccess) {
		// On failure, the timeout dialog is kept in endDialog so a later continueRun can dismiss
		// it, and the buttons stay as they were.
		if (!isSuccess) {
			endDialog = new CommonDialog.Builder(mActivity)
					.setMessage(R.string.dialog_timeout)
					.setCancelable(false)
					.setRightButton(R.string.yes, timeOutConutineClick)
					.setLeftButton(R.string.no, timeOutPauseClick)
					.create();
			endDialog.show();
			return;
		}
		unlockView.setVisibility(View.GONE);
		iv_start_run.setImageResource(R.drawable.sport_more_start);
		iv_end_run.setVisibility(View.VISIBLE);

	}


	@Override
	public void stopRun(boolean isSuccess) {
		if (!isSuccess) {
			endDialog = new CommonDialog.Builder(mActivity)
					.setMessage(R.string.dialog_timeout)
					.setCancelable(false)
					.setRightButton(R.string.yes, timeOutConutineClick)
					.setLeftButton(R.string.no, timeOutPauseClick)
					.create();
			endDialog.show();
			return;
		}
		// On success, the screen opens MainActivity and finishes itself.
		startActivityAndSelfFinish(MainActivity.class);
	}

	@Override
	public void continueRun(boolean isSuccess) {
		// Any end or timeout dialog still open is closed first, whether or not the continue
		// succeeded.
		if (endDialog != null && endDialog.isShowing()) {
			endDialog.dismiss();
		}
		if (!isSuccess) {
			// This failure dialog is not stored in endDialog, so a later continueRun will not
			// close it.
			new CommonDialog.Builder(mActivity)
					.setMessage(R.string.dialog_timeout)
					.setCancelable(false)
					.setRightButton(R.string.yes, timeOutConutineClick)
					.setLeftButton(R.string.no, timeOutPauseClick)
					.create().show();
			return;
		}
		unlockView.setVisibility(View.VISIBLE);
		iv_start_run.setImageResource(R.drawable.sport_more_paus);
		iv_end_run.setVisibility(View.VISIBLE);

	}

	@Override
	public void getRunData(SportRunningBean bean) {

		tvSportDuration.setText(bean.duration);
		tvHeart.setText(bean.heartRate);
		tvCalorie.setText(bean.calorie);

	}

	@Override
	public void lockSuccess() {
		rl_lock_layout.setVisibility(View.VISIBLE);
		ll_more_sportbuttons.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is closed after the base teardown.
		mPersenter.close();
	}

	@Override
	public void unLock() {
		// The slider is reset so it starts from its initial position the next time the lock layout
		// shows.
		slideUnLockView.reset();
		rl_lock_layout.setVisibility(View.GONE);
		ll_more_sportbuttons.setVisibility(View.VISIBLE);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_sport_type_run;
	}

	View.OnClickListener onStartClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};


	DialogInterface.OnClickListener forceStartClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mPersenter.forceStartRun();
		}
	};

}
