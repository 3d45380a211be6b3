/*
 * Holds a monthly, a yearly and a lifetime product as one immutable value that can be written to
 * and rebuilt from a Parcel. writeToParcel and the nested creator must agree on field order.
 * equals, hashCode and toString give value semantics over the three products.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import kotlin.jvm.internal.Intrinsics;

public final class Subscriptions implements Parcelable {
  /**
   * Android finds this static CREATOR by name when unparcelling; it rebuilds instances through
   * SubscriptionsCreator.
   */
  public static final Creator<Subscriptions> CREATOR = new SubscriptionsCreator();
  public final Product monthly;
  public final Product yearly;
  public final Product forever;

  public Subscriptions(Product monthly, Product yearly, Product forever) {
    super();
    this.monthly = monthly;
    this.yearly = yearly;
    this.forever = forever;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel out, int flags) {
    // Written as monthly, yearly, forever; createFromParcel reads in that same order, so
    // reordering one side alone would swap products.
    out.writeParcelable(this.monthly, flags);
    out.writeParcelable(this.yearly, flags);
    out.writeParcelable(this.forever, flags);
  }

  public boolean equals(Object other) {
    if(this == other) {
      return true;
    } else if(!(other instanceof Subscriptions)) {
      return false;
    } else {
      var subscriptions = (Subscriptions)other;
      // Intrinsics.areEqual compares null-safely via equals, so two instances match only when
      // every pair of products matches.
      if(!Intrinsics.areEqual(this.monthly, subscriptions.monthly)) {
        return false;
      } else if(!Intrinsics.areEqual(this.yearly, subscriptions.yearly)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.forever, subscriptions.forever);
      }
    }
  }

  public int hashCode() {
    return (this.monthly.hashCode()*31 + this.yearly.hashCode())*31 + this.forever.hashCode();
  }

  public String toString() {
    return "Subscriptions(monthly=" + this.monthly + ", yearly=" + this.yearly + ", forever=" + this.forever + ")";
  }

  public static final class SubscriptionsCreator implements Creator {
    public final Subscriptions[] newArray(int size) {
      return new Subscriptions[size];
    }

    public final Subscriptions createFromParcel(Parcel parcel) {
      // Java evaluates arguments left to right, so the three reads land in monthly, yearly and
      // forever in the order they were written; the class's own loader lets Product be resolved.
      return new Subscriptions((Product)parcel.readParcelable(Subscriptions.class.getClassLoader()), (Product)parcel.readParcelable(Subscriptions.class.getClassLoader()), (Product)parcel.readParcelable(Subscriptions.class.getClassLoader()));
    }
  }
}
