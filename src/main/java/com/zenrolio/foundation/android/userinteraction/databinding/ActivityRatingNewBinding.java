/*
 * Binds the newer rating screen layout. bind checks each required child in a fixed order through
 * d_2.G and either returns a binding holding the root ConstraintLayout and the views it keeps, or
 * throws naming the first id whose result was null. guideline, intro_star and stars are required
 * but not stored, while rateText, rateTextContainer and ratingDescription are kept as fields. The
 * override a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.timerplus.R;

/**
 * Implements a_2, whose a() method this class answers with the root view.
 */
public final class ActivityRatingNewBinding implements a_2 {
   public final ConstraintLayout rootView;
   public final View background;
   public final RoundedButtonRedist button;
   public final ImageView faceImage;
   public final TextView faceText;
   public final LottieAnimationView fireworks;
   public final TextView fiveStarText;
   public final TextView rateText;
   public final FrameLayout rateTextContainer;
   public final TextView ratingDescription;
   public final ImageView star1;
   public final ImageView star2;
   public final ImageView star3;
   public final ImageView star4;
   public final ImageView star5;
   public final View touchOutside;

   /**
    * Assigns all 16 references without null checks; bind is the path that guarantees none is null.
    */
   public ActivityRatingNewBinding(ConstraintLayout rootView, View background, RoundedButtonRedist button, ImageView faceImage, TextView faceText, LottieAnimationView fireworks, TextView fiveStarText, TextView rateText, FrameLayout rateTextContainer, TextView ratingDescription, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View touchOutside) {
      this.rootView = rootView;
      this.background = background;
      this.button = button;
      this.faceImage = faceImage;
      this.faceText = faceText;
      this.fireworks = fireworks;
      this.fiveStarText = fiveStarText;
      this.rateText = rateText;
      this.rateTextContainer = rateTextContainer;
      this.ratingDescription = ratingDescription;
      this.star1 = star1;
      this.star2 = star2;
      this.star3 = star3;
      this.star4 = star4;
      this.star5 = star5;
      this.touchOutside = touchOutside;
   }

   /**
    * The view must be the root ConstraintLayout of this layout, or the final cast throws
    * ClassCastException.
    */
   public static ActivityRatingNewBinding bind(View view) {
      // id holds the view looked up last, for the error message
      int id = R.id.background;
      // Each result of d_2.G is null-checked before the next id is tried, so lookups stop at the
      // first miss.
      View background = d_2.G(R.id.background, view);
      if(background != null) {
         id = R.id.button;
         RoundedButtonRedist button = (RoundedButtonRedist)d_2.G(R.id.button, view);
         if(button != null) {
            id = R.id.face_image;
            ImageView faceImage = (ImageView)d_2.G(R.id.face_image, view);
            if(faceImage != null) {
               id = R.id.face_text;
               TextView faceText = (TextView)d_2.G(R.id.face_text, view);
               if(faceText != null) {
                  id = R.id.fireworks;
                  LottieAnimationView fireworks = (LottieAnimationView)d_2.G(R.id.fireworks, view);
                  if(fireworks != null) {
                     id = R.id.five_star_text;
                     TextView fiveStarText = (TextView)d_2.G(R.id.five_star_text, view);
                     if(fiveStarText != null) {
                        id = R.id.guideline;
                        // The guideline and intro_star results are checked and then discarded.
                        if((Guideline)d_2.G(R.id.guideline, view) != null) {
                           id = R.id.intro_star;
                           if((ImageView)d_2.G(R.id.intro_star, view) != null) {
                              id = R.id.rate_text;
                              TextView rateText = (TextView)d_2.G(R.id.rate_text, view);
                              if(rateText != null) {
                                 id = R.id.rate_text_container;
                                 // rate_text_container is looked up right after rate_text and must
                                 // be a FrameLayout, or the cast throws ClassCastException rather
                                 // than the missing-view error.
                                 FrameLayout rateTextContainer = (FrameLayout)d_2.G(R.id.rate_text_container, view);
                                 if(rateTextContainer != null) {
                                    id = R.id.rating_description;
                                    TextView ratingDescription = (TextView)d_2.G(R.id.rating_description, view);
                                    if(ratingDescription != null) {
                                       id = R.id.star1;
                                       ImageView star1 = (ImageView)d_2.G(R.id.star1, view);
                                       if(star1 != null) {
                                          id = R.id.star2;
                                          ImageView star2 = (ImageView)d_2.G(R.id.star2, view);
                                          if(star2 != null) {
                                             id = R.id.star3;
                                             ImageView star3 = (ImageView)d_2.G(R.id.star3, view);
                                             if(star3 != null) {
                                                id = R.id.star4;
                                                ImageView star4 = (ImageView)d_2.G(R.id.star4, view);
                                                if(star4 != null) {
                                                   id = R.id.star5;
                                                   ImageView star5 = (ImageView)d_2.G(R.id.star5, view);
                                                   if(star5 != null) {
                                                      id = R.id.stars;
                                                      // The stars Group is required but not stored; after
                                                      // it, only touch_outside is left.
                                                      if((Group)d_2.G(R.id.stars, view) != null) {
                                                         id = R.id.touch_outside;
                                                         View touchOutside = d_2.G(R.id.touch_outside, view);
                                                         if(touchOutside != null) {
                                                            // Reached only after all 18 lookups returned
                                                            // non-null views.
                                                            return new ActivityRatingNewBinding((ConstraintLayout)view, background, button, faceImage, faceText, fireworks, fiveStarText, rateText, rateTextContainer, ratingDescription, star1, star2, star3, star4, star5, touchOutside);
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: if rating_description is missing, id was last set to R.id.rating_description, so
      // the message names that resource. Every earlier view was found and every later one was
      // never tried.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final View a() {
      // Returns the root ConstraintLayout given to bind.
      return this.rootView;
   }
}
