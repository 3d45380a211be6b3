/*
 * Tracks a seek position and a direction for a TimedAnimator. seek clamps the requested time into
 * the animator's duration, and setReversing converts that position when the direction flips.
 */
package app.appopen;

import animation.TimedAnimator;

public final class PlaybackState implements AdListener2 {
   public long playTime;
   public boolean reversing;
   public Object animator;

   public PlaybackState(TimedAnimator timedAnimator) {
      this.animator = timedAnimator;
      this.playTime = -1L;
      this.reversing = false;
   }

   /**
    * With a total duration of 1000, seek(1500) stores 1000 and seek(-5) stores 0. For an infinite
    * animator, only negative values are raised to 0.
    */
   public void seek(long playTime, boolean reversing) {
      long playTime1;
      label23: {
         TimedAnimator animator1 = (TimedAnimator)this.animator;
         // A total duration of -1 means the animator runs forever, so only the lower bound applies
         long totalDuration = animator1.getTotalDuration();
         if (totalDuration != -1L) {
            totalDuration = animator1.getTotalDuration();
         } else {
            this.playTime = Math.max(0L, playTime);
            break label23;
         }

         playTime1 = Math.max(0L, Math.min(playTime, totalDuration));
         this.playTime = playTime1;
      }

      this.reversing = reversing;
   }

   public void setReversing(boolean reverse) {
      TimedAnimator animatorSet = (TimedAnimator)this.animator;
      if (reverse && animatorSet.getTotalDuration() == -1L) {
         throw new UnsupportedOperationException("Error: Cannot reverse infinite animator set");
      } else {
         // The position is mirrored only when a seek has set it (not the initial -1) and the
         // direction actually changes. For example, with a total of 1000, a playTime of 300
         // becomes 700.
         if (this.playTime >= 0L && reverse != this.reversing) {
            this.playTime = animatorSet.getTotalDuration() - this.playTime;
            this.reversing = reverse;
         }

      }
   }

   public PlaybackState() {
   }
}
