/*
 * Binds the rating screen layout. bind looks up each required child by id under the given root, in
 * a fixed order. If every lookup succeeds, it builds a binding that holds the root as a
 * ConstraintLayout plus the views it keeps. Otherwise it throws, naming the first id that was not
 * found. guideline, intro_star, rate_text, stars and stars_flow must be present but are not
 * stored. getRoot hands back the root for the caller to show.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.timerplus.R;

public final class ActivityRatingBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final View background;
   public final RoundedButtonRedist button;
   public final ImageView faceImage;
   public final TextView faceText;
   public final LottieAnimationView fireworks;
   public final TextView fiveStarText;
   public final ImageView star1;
   public final ImageView star2;
   public final ImageView star3;
   public final ImageView star4;
   public final ImageView star5;
   public final View touchOutside;

   /**
    * Stores the references without checking them; only bind verifies that each one exists.
    */
   public ActivityRatingBinding(ConstraintLayout rootView, View background, RoundedButtonRedist button, ImageView faceImage, TextView faceText, LottieAnimationView fireworks, TextView fiveStarText, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View touchOutside) {
      this.rootView = rootView;
      this.background = background;
      this.button = button;
      this.faceImage = faceImage;
      this.faceText = faceText;
      this.fireworks = fireworks;
      this.fiveStarText = fiveStarText;
      this.star1 = star1;
      this.star2 = star2;
      this.star3 = star3;
      this.star4 = star4;
      this.star5 = star5;
      this.touchOutside = touchOutside;
   }

   /**
    * The view must be the layout's root ConstraintLayout, or the final cast throws
    * ClassCastException. findViewById searches the view and its descendants, so a wrongly typed
    * child with a matching id also fails its cast.
    */
   public static ActivityRatingBinding bind(View view) {
      // id holds the view looked up last, for the error message
      int id = R.id.background;
      // Each step sets id before its lookup, so at any failure id names exactly the view that was
      // missing.
      View background = view.findViewById(R.id.background);
      if(background != null) {
         id = R.id.button;
         RoundedButtonRedist button = (RoundedButtonRedist)view.findViewById(R.id.button);
         if(button != null) {
            id = R.id.face_image;
            ImageView faceImage = (ImageView)view.findViewById(R.id.face_image);
            if(faceImage != null) {
               id = R.id.face_text;
               TextView faceText = (TextView)view.findViewById(R.id.face_text);
               if(faceText != null) {
                  id = R.id.fireworks;
                  LottieAnimationView fireworks = (LottieAnimationView)view.findViewById(R.id.fireworks);
                  if(fireworks != null) {
                     id = R.id.five_star_text;
                     TextView fiveStarText = (TextView)view.findViewById(R.id.five_star_text);
                     if(fiveStarText != null) {
                        id = R.id.guideline;
                        // The guideline is only checked for presence, and the result is thrown
                        // away.
                        if((Guideline)view.findViewById(R.id.guideline) != null) {
                           id = R.id.intro_star;
                           // intro_star and rate_text are also required, yet no field keeps them.
                           if((ImageView)view.findViewById(R.id.intro_star) != null) {
                              id = R.id.rate_text;
                              if((TextView)view.findViewById(R.id.rate_text) != null) {
                                 id = R.id.star1;
                                 ImageView star1 = (ImageView)view.findViewById(R.id.star1);
                                 if(star1 != null) {
                                    id = R.id.star2;
                                    ImageView star2 = (ImageView)view.findViewById(R.id.star2);
                                    if(star2 != null) {
                                       id = R.id.star3;
                                       ImageView star3 = (ImageView)view.findViewById(R.id.star3);
                                       if(star3 != null) {
                                          id = R.id.star4;
                                          ImageView star4 = (ImageView)view.findViewById(R.id.star4);
                                          if(star4 != null) {
                                             id = R.id.star5;
                                             ImageView star5 = (ImageView)view.findViewById(R.id.star5);
                                             if(star5 != null) {
                                                id = R.id.stars;
                                                // The stars Group and the stars_flow Flow have to
                                                // exist but are not kept in the binding.
                                                if((Group)view.findViewById(R.id.stars) != null) {
                                                   id = R.id.stars_flow;
                                                   if((Flow)view.findViewById(R.id.stars_flow) != null) {
                                                      id = R.id.touch_outside;
                                                      View touchOutside = view.findViewById(R.id.touch_outside);
                                                      if(touchOutside != null) {
                                                         // Reached only when all 17 lookups found a view; the
                                                         // other 16 paths fall through to the throw.
                                                         return new ActivityRatingBinding((ConstraintLayout)view, background, button, faceImage, faceText, fireworks, fiveStarText, star1, star2, star3, star4, star5, touchOutside);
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

      // Example: if star3 is absent, id still holds R.id.star3, so the message ends with that id's
      // full resource name, including package and type. The exception is thrown as
      // NullPointerException even though no null was dereferenced.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final View getRoot() {
      // The same root passed to bind, as a View.
      return this.rootView;
   }
}
