/*
 * Handles both outcomes of an attribution lookup against one shared map that this callback keeps.
 * On failure it passes the map as it stands to ˏ and then to the listener. On success it first
 * merges the new entries into the map, then passes the merged map on.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements t.d {
   private AppsFlyerLib ˋ;
   private Map ˎ;
   private WeakReference ॱ;


   AppsFlyerLib$3(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextRef) {
      this.ˋ = appsFlyerLib;
      this.ˎ = attributionData;
      this.ॱ = contextRef;
   }

   // Stores the attribution data as JSON while the context is still alive
   private void ˏ(Map<String, String> data) {
      if(this.ॱ.get() != null) {
         JSONObject json = new JSONObject(data);
         AppsFlyerLib.access$5000((Context)this.ॱ.get(), "deeplinkAttribution", json.toString());
      }

   }

   @Override
   public final void ˊ(String error) {
      // Nothing runs unless a listener is set, so without one not even ˏ is called.
      if(AppsFlyerLib.ˏॱ != null) {
         this.ˏ(this.ˎ);
         AppsFlyerLib.ˏॱ.onAttributionFailure(error);
      }

   }

   @Override
   public final void ˋ(Map<String, String> data) {
      // Merging copies every entry into the shared map; a key already present takes the new value,
      // so {a=1} merged with {a=2, b=3} becomes {a=2, b=3}.
      for (String key : data.keySet()) {
         this.ˎ.put(key, data.get(key));
      }

      this.ˏ(this.ˎ);
      AppsFlyerLib.access$5300(this.ˎ);
   }
}
