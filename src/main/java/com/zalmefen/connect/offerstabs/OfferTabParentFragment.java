/*
 * Abstract Fragment base that declares no members of its own.
 */
package com.zalmefen.connect.offerstabs;

import android.support.v4.app.Fragment;

public abstract class OfferTabParentFragment extends Fragment
{

}
