/*
 * Answers data binding lookups for this package and names two other mappers as dependencies, one
 * from the base adapters library and one from the getaways package. Its own tables hold no
 * layouts, because emptyTagIds and layoutIds are empty. As a result, both getDataBinder overloads
 * return null and getLayoutId returns 0 for every tag. Only convertBrIdToString has data: it turns
 * binding ids 0 through 65 into property names through BrIdLookup. The lookup tables sit in nested
 * static classes, so each is built when its class is first used.
 */
package com.zalmefen.cleentertaainer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Layout ids whose views must carry a tag. It is created with capacity zero and given no entries
   * here, so get returns the default 0 for every id.
   */
  private static final SparseIntArray emptyTagIds;
  
  static  {
    emptyTagIds = new SparseIntArray(0);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two dependency mappers added below; each call builds a new list with new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zalmefen.getaways.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // A positive entry would require a tagged view. With the table empty, get yields 0 for any
      // layoutId, so the check never throws and the method returns null.
      if(emptyTagIds.get(layoutId) > 0) {
        if(view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Null or empty input returns null before views[0] is read, so no index error can occur.
      if(views == null || views.length == 0) {
        return null;
      }
      if(emptyTagIds.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout, both here and for a tag that is not found.
    if(tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag. The ternary turns that into 0 instead of unboxing
    // null, which would throw NullPointerException. With the map empty, every non-null tag ends
    // here as 0.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids not in the table. For example, 66 or -1 gives null,
    // while 14 gives "model".
    String tmpVal = BrIdLookup.brIdNames.get(id);
    return tmpVal;
  }
  
  private static class LayoutIdLookup {
    
    /**
     * Maps tags to layout ids; it is created empty and nothing adds to it.
     */
    final static HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }
  private static class BrIdLookup {
    final static SparseArray<String> brIdNames;
    static {
      // Keys 0 through 65 give 66 entries; 67 is only the starting capacity. Id 0 maps to "_all".
      brIdNames  = new SparseArray<String>(67);
      brIdNames.put(0, "_all");
      brIdNames.put(1, "date");
      brIdNames.put(2, "modelEditInOutDate");
      brIdNames.put(3, "adultsCount");
      brIdNames.put(4, "endDateFormatted");
      brIdNames.put(5, "roomOption");
      brIdNames.put(6, "offersToDisplayItem");
      brIdNames.put(7, "section");
      brIdNames.put(8, "travelersCount");
      brIdNames.put(9, "isHideLocation");
      brIdNames.put(10, "offer");
      brIdNames.put(11, "childSelectedAge");
      brIdNames.put(12, "sortCounter");
      brIdNames.put(13, "context");
      brIdNames.put(14, "model");
      brIdNames.put(15, "travelerBookingEnquiryText");
      brIdNames.put(16, "aminatiesItem");
      brIdNames.put(17, "modelEditTravelDetailSection");
      brIdNames.put(18, "modelMerchantDetail");
      brIdNames.put(19, "activityHomeClickHandler");
      brIdNames.put(20, "itemXml");
      brIdNames.put(21, "currentPosition");
      brIdNames.put(22, "listUrl");
      brIdNames.put(23, "persons");
      brIdNames.put(24, "detailItem");
      brIdNames.put(25, "travelerHomeText");
      brIdNames.put(26, "isBottomBarEnable");
      brIdNames.put(27, "logoImage");
      brIdNames.put(28, "backNavigationArrow");
      brIdNames.put(29, "dateDifferenceFormatted");
      brIdNames.put(30, "detail");
      brIdNames.put(31, "position");
      brIdNames.put(32, "modelENTHotelDetailSectionsItem");
      brIdNames.put(33, "activityHomeTileClickHandler");
      brIdNames.put(34, "clickHandler");
      brIdNames.put(35, "amenity");
      brIdNames.put(36, "backgroundImage");
      brIdNames.put(37, "destination");
      brIdNames.put(38, "modelHomeSpeicalOfferItem");
      brIdNames.put(39, "title");
      brIdNames.put(40, "modelHomeSection");
      brIdNames.put(41, "roomsItem");
      brIdNames.put(42, "onItemClickListener");
      brIdNames.put(43, "search");
      brIdNames.put(44, "imageUrl");
      brIdNames.put(45, "hotel");
      brIdNames.put(46, "attribute");
      brIdNames.put(47, "showHorizontalProgress");
      brIdNames.put(48, "roomsCount");
      brIdNames.put(49, "isShowBottomDetails");
      brIdNames.put(50, "childrenCount");
      brIdNames.put(51, "modelHomeMainBookingSearch");
      brIdNames.put(52, "homeDataModel");
      brIdNames.put(53, "isHotelDetail");
      brIdNames.put(54, "modelHomeSectionItemListItem");
      brIdNames.put(55, "dateDifferenceFormattedForCalender");
      brIdNames.put(56, "modelUiConfig");
      brIdNames.put(57, "counter");
      brIdNames.put(58, "editClickListener");
      brIdNames.put(59, "startDateFormatted");
      brIdNames.put(60, "totalSize");
      brIdNames.put(61, "obj");
      brIdNames.put(62, "location");
      brIdNames.put(63, "isProgress");
      brIdNames.put(64, "travel");
      brIdNames.put(65, "config");
    }
  }
}
