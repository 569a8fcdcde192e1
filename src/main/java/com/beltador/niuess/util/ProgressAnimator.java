/*
 * Drives a ProgressBar toward a requested value with an ObjectAnimator on its "progress" property.
 * When it reaches 100, the bar fades out and is hidden. State is shared across calls:
 * targetProgress skips repeated requests, progressAnimator holds the running tween, and
 * progressFadeOutAnimation is set only while a fade is in flight. A new request during a fade
 * cancels the fade and restarts from 0.
 */
package com.beltador.niuess.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

/**
 * progressBar进度条的动画处理.
 * 提供主动设置进度并显示动画效果，结束时显示变透明隐藏
 */
public class ProgressAnimator {

  private static final long PROGRESS_RATE = 2;
  private static final int PROGRESS_FADE_OUT_DURATION = 300;
  /**
   * Non-null only while the fade-out that follows reaching 100 is running.
   */
  private Animation progressFadeOutAnimation;
  private ObjectAnimator progressAnimator;
  /**
   * Last requested value, reset to 0 when a fade ends or is interrupted.
   */
  private int targetProgress;

  public void progress(final ProgressBar progressBar, final int progress) {
    //防止progress突变
    if (progressFadeOutAnimation != null) {
      progressFadeOutAnimation.cancel();
      progressBar.setProgress(0);
      // Zeroing the target here lets a request that repeats the value shown before the fade still
      // animate.
      targetProgress = 0;
    }
    if (progress == targetProgress) {
      return;
    }
    targetProgress = progress;
    //取消原来的动画
    if (progressAnimator != null) {
      // Listeners are removed first because cancel() also fires onAnimationEnd, which would
      // otherwise start a fade-out for a stale run to 100.
      progressAnimator.removeAllListeners();
      progressAnimator.cancel();
    }
    if (progress == 100) {
      progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
      progressAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          progressAnimator = null;
          //进度消失的动画
          progressFadeOutAnimation = new AlphaAnimation(1, 0);
          progressFadeOutAnimation.setDuration(PROGRESS_FADE_OUT_DURATION);
          progressFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              progressFadeOutAnimation = null;
              // Resetting to 0 lets the next call start a fresh run instead of being skipped as a
              // duplicate of 100.
              progressBar.setProgress(0);
              targetProgress = 0;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });
          progressBar.startAnimation(progressFadeOutAnimation);
          progressBar.setVisibility(View.GONE);
        }
      });
      // Two milliseconds per remaining unit, e.g. from 40 to 100 lasts 2 * 60 = 120 ms.
      progressAnimator.setDuration(PROGRESS_RATE * (progress - progressBar.getProgress()));
      progressAnimator.start();
    } else {
      // Intermediate values use the animator's default duration and make the bar visible again
      // after an earlier hide.
      progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
      progressAnimator.start();
      progressBar.setVisibility(View.VISIBLE);
    }
  }
}
