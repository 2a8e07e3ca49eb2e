/*
 * Parcelable creator that rebuilds SlidingUpPanelLayout.SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	
	@Override
	public final Object[] newArray(int size) {
		return new SlidingUpPanelLayout.SavedState[size];
	}
	
	

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new SlidingUpPanelLayout.SavedState(parcel, (byte)0);
	}
}
