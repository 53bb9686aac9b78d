/*
 * Drives the RecyclerView on a merchant or outlet detail screen, turning one mixed list of model
 * objects into headers, detail blocks, attribute grids, menu rows and offer rows. getItemViewType
 * picks an int kind from each element's class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it, either inline or through the private bind helpers. The helpers
 * read shared adapter state: the current merchant and outlet, the loading and sharing flags, the
 * attribute expansion flag, and cached ride price and time texts that async callbacks write.
 * Holder constructors read the click listeners and the merchant when they run, so the setters must
 * be called before rows are first created. Separators of kinds 1, 9 and 16 are reported as pinned
 * headers, and both header kinds hand their image pager to the pull-zoom list.
 */
package com.zalmefen.connect.adaptors;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CirclePageIndicator;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.customlibs.stickyrecyclerdecorator.PinnedHeaderItemDecoration;
import com.zalmefen.connect.interfaces.InterfaceOfferAdaptorListener;
import com.zalmefen.connect.models.CareemPriceResponse;
import com.zalmefen.connect.models.CareemTimeResponse;
import com.zalmefen.connect.models.DeliverySectionModel;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelMerchantAdditionalInfo;
import com.zalmefen.connect.models.ModelMerchantAttributesSeperator;
import com.zalmefen.connect.models.ModelMerchantDetailItem;
import com.zalmefen.connect.models.ModelOfferAdditionalDetailItem;
import com.zalmefen.connect.models.ModelOfferTypeSperator;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletTAInfo;
import com.zalmefen.connect.models.ModelSectionAttributeItem;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.models.ModelViewMoreAttrivutes;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.offerstabcontroler.MerchentDetailHandler;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.RunnableWithObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row kinds are plain ints shared by getItemViewType, onCreateViewHolder, onBindViewHolder and
 * isPinnedViewType: 0 merchant header, 1 offer-type separator, 3 offer, 8 menu item, 9 menu
 * section, 10 delivery header, 15 merchant details, 16 attribute separator, 17 attribute grid, 18
 * view more, 20 additional info. The four methods must change together. A number that
 * onCreateViewHolder does not list falls through to the offer layout, and onBindViewHolder then
 * binds it as an offer.
 */
public class MerchentOffersRecyclerViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements PinnedHeaderItemDecoration.PinnedHeaderAdapter{
    /**
     * Host list passed in by the caller. Both header binds give it their pager as the zoom view
     * and their pager container with its measured height, so pulling down stretches the header
     * images.
     */
    private PullZoomRecyclerView pullZoomRecycler;

    /**
     * Holds model objects of several classes in display order, and the class of each element alone
     * decides its row kind. setOffersData is the only method here that fills it.
     */
    private List items = new ArrayList();
    private ModelMerchant merchant = null;
    private AppCompatActivity activity;
    /**
     * When true, pingable offers show a share check box, and the check box reflects each offer's
     * share flag. When false, every offer's check box is hidden and unchecked, and the delivery
     * ping button is deselected.
     */
    private boolean sharing = false;
    private ModelOutletItem outlet;
    private InterfaceOfferAdaptorListener adaptorListener;
    /**
     * Starts true, so both header rows show their spinner until notifyLoadingResult(false) is
     * called and the rows are bound again. The flag also gates the "no dine-in offers" and "failed
     * to load" messages, which appear only after loading ends.
     */
    private boolean loading = true;
    /**
     * Read only inside holder constructors, so a listener set after a holder exists never reaches
     * that holder's buttons.
     */
    private   View.OnClickListener viewsClickListener;
    /**
     * Attached in the offer holder constructor and again on every offer bind, so replacing it
     * takes effect on the next bind.
     */
    private CompoundButton.OnCheckedChangeListener checkBoxListener;
    /**
     * Builds the cuisine, category-info and distance strings shown in the merchant detail row.
     */
    private MerchentDetailHandler detailHandler;
    /**
     * The most recently bound merchant header holder. It stays null until the first header bind,
     * and the async price and time callbacks write straight into its views.
     */
    private MerchantHeaderViewHolder headerHolder;
    /**
     * Cached ride texts. The header view can be recycled and bound again, so each header bind
     * copies these back into the views rather than relying on what the callbacks last wrote.
     */
    private String timeText="";
    private String estimateText = "";
    /**
     * A single flag shared by every attribute grid row and view-more row. Taps on either kind flip
     * it and report the new value, and it is handed to the nested attributes adapter on each bind.
     */
    private  boolean attributesExpanded =false;
    private ModelOutletTAInfo tripAdvisorInfo;

    /**
     * Creates the detail handler once and keeps the activity for resources, colors and the
     * fragment manager. Merchant, offers and listeners are supplied later through setters.
     */
    public MerchentOffersRecyclerViewAdaptor(AppCompatActivity activity, ModelOutletItem outlet, PullZoomRecyclerView pullZoomRecycler)
    {
        this.activity =activity;
        this.outlet =outlet;
        detailHandler = new MerchentDetailHandler(this.activity,null);
        this.pullZoomRecycler =pullZoomRecycler;
        refresh();
    }

    public boolean getIsSharing()
    {
        return sharing;
    }

    @Override
    public int getItemCount() {
        if (items!= null) {
            return items.size();
        }else {
            return 0;
        }
    }

    /**
     * The instanceof tests run in the order written and the first match wins. A class that passes
     * more than one test therefore gets the earlier number, so reordering the tests can move rows
     * to a different layout.
     */
    @Override
    public int getItemViewType(int position) {

        // Positions outside the list return -1. onCreateViewHolder does not list -1, so it would
        // inflate the offer layout.
        if (position >=0 && items!= null && (position < items.size())) {
            Object object = items.get(position);

            if(object instanceof ModelMerchant){
                return 0;
            }

            else if( object instanceof ModelMerchantDetailItem ){
                return 15;
            }

            else if( object instanceof ModelOfferTypeSperator ){
                return 1;
            }else if( object instanceof  DeliverySectionModel ){
                return 10;
            }else if( object instanceof ModelMerchantAttributesSeperator ){
                return 16;
            }else if( object instanceof ModelSectionAttributeItem ){
                return 17;
            }else if( object instanceof  DeliverySectionModel.MenuSection){
                return 9;
            }else if( object instanceof DeliverySectionModel.Menu ){
                return 8;
            }else if( object instanceof  ModelViewMoreAttrivutes ){
                return 18;
            }else if( object instanceof ModelMerchantAdditionalInfo ){
                return 20;
            }else {
                return 3;
            }
        }else {
            return -1;
        }

    }

    /**
     * Only stores the flag and notifies nothing, so the spinner and the empty or error messages
     * change only when the caller triggers a rebind.
     */
    public void notifyLoadingResult( boolean result)
    {
        this.loading =result;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The kind is derived again from the element at this position, so it always matches the
        // class that onCreateViewHolder saw for this row.
        int viewType =getItemViewType(position);
        if (viewType == 0)
        {
            // The header bind is queued on the item view instead of running inline. The holder
            // travels in the RunnableWithObject, and the run method reads it back from dataPassed.
            // Any exception in the bind is printed and dropped, so a partly filled header stays on
            // screen.
            holder.itemView.post(new RunnableWithObject(holder) {
                @Override
                public void run() {
                    try {
                        bindMerchantHeader((RecyclerView.ViewHolder) dataPassed);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }
            });

        }else if (viewType == 1 )
        {
            if ( holder != null )
            {
                // The title is cleared first, so a recycled row never shows the previous title.
                // The expanded state comes from the model's isExpended, and the divider is hidden
                // while the section is expanded. For example, isExpended true selects the toggle
                // and hides the divider, and false selects nothing and shows the divider.
                OfferTypeSeparatorViewHolder h = (OfferTypeSeparatorViewHolder)holder ;
                h.dividerView.setVisibility(View.GONE);
                h.expandCheckBox.setSelected(false);
                h.titleView.setText("");
                h.titleView.setText(((ModelOfferTypeSperator) items.get(position)).getProductTitle());
                h.expandCheckBox.setSelected(((ModelOfferTypeSperator) items.get(position)).isExpended());
                h.dividerView.setVisibility( h.expandCheckBox.isSelected() ? View.GONE : View.VISIBLE);
            }
        }
        else if (viewType == 15 )
        {
            if ( holder != null ) {
                bindMerchantDetail(holder);
            }
        }
        else if (viewType == 18 )
        {
            // the "view more" row has nothing to bind
        }
        else if (viewType == 16 )
        {
            if ( holder != null )
            {
                // The title is blanked first and set only when the element really is an attributes
                // separator, so any other class shows an empty bar.
                SeparatorViewHolder h = (SeparatorViewHolder)holder ;
                h.separatorView.setText("");
                if ( items.get(position) instanceof ModelMerchantAttributesSeperator )
                {
                    h.separatorView.setText(((ModelMerchantAttributesSeperator)items.get(position)).getTitle());
                }
            }
        }
        else if (viewType == 17 )
        {
            if ( holder != null) {
                bindAttributes(holder,position);
            }
        }
        else if (viewType == 20 )
        {
            if ( holder != null ) {
                bindAdditionalInfo(holder,position);
            }
        }
        else if (viewType == 10)
        {
            // Binds the delivery header. The spinner follows the loading flag, and the outlet name
            // starts disabled and becomes tappable only when the merchant has more than one
            // outlet.
            try {
                DeliveryHeaderViewHolder h = (DeliveryHeaderViewHolder) holder;
                h.outletNameDeliveryView.setEnabled(false);
                if (loading) {
                    h.loadingBar.setVisibility(View.VISIBLE);
                } else {
                    h.loadingBar.setVisibility(View.GONE);
                }

                // A latitude of exactly 0.0 is treated as "no coordinates" and hides the map
                // button. Longitude is not checked.
                if (outlet != null && ( outlet.getLat() != 0.0)) {
                    h.mapDeliveryButton.setVisibility(View.VISIBLE);

                } else {
                    h.mapDeliveryButton.setVisibility(View.GONE);
                }

                // The call, ping, pager, name and icon setup runs only when a merchant with a
                // delivery section is set. Without one, those views keep their inflated state,
                // apart from the spinner, the map button and the disabled name.
                if (merchant != null && merchant.getDelivery_section() != null)
                {
                    h.callMerchantButton.setVisibility(View.VISIBLE);
                    h.pingMerchantButton.setVisibility(View.GONE);

                    // The call button is hidden when there is no outlet or when its delivery phone
                    // is null or blank after trimming. For example, "  " counts as blank.
                    if ( outlet == null || outlet.getDelivery_telephone() == null || (outlet.getDelivery_telephone().trim().equals("") ))
                    {
                        h.callMerchantButton.setVisibility(View.GONE);
                    }
                    // Outside sharing mode the ping button is deselected, so the state list from
                    // applyPingIcon shows the untinted normal icon. In sharing mode the button
                    // keeps whatever selection it already has.
                    if (!sharing) {
                        h.pingMerchantButton.setSelected(false);
                    }
                    if (merchant.isHasSharedAbleDeliverableOffers() && merchant.getIs_pingable() )
                    {
                        h.pingMerchantButton.setVisibility(View.VISIBLE);
                    }else
                    {
                        h.pingMerchantButton.setVisibility(View.GONE);
                    }

                    // The delivery header takes over the pull-zoom effect. The merchant header
                    // does the same in its own bind, so whichever header bound last owns the zoom
                    // view.
                    pullZoomRecycler.setZoomView(h.deliveryPager);
                    pullZoomRecycler.setHeaderContainer(h.pagerContainer);
                    pullZoomRecycler.setHeaderHeight(h.pagerContainer.getMeasuredHeight());

                    // The outlet's own name is preferred. When it is null or empty, the first
                    // outlet in the merchant's list is used. If the merchant has no outlets, the
                    // text is left as it was.
                    if ( outlet != null && outlet.getName() != null && !outlet.getName().equals("") )
                    {
                        h.outletNameDeliveryView.setText(outlet.getName());
                    }else {
                        List<ModelOutletItem> outlets = merchant.getOutlets();
                        if (outlets != null && outlets.size() > 0) {
                            h.outletNameDeliveryView.setText(outlets.get(0).getName());
                        }
                    }

                    if (merchant.getOutlets() != null && merchant.getOutlets().size() > 1) {
                        h.outletNameDeliveryView.setEnabled(true);
                    } else {
                        h.outletNameDeliveryView.setEnabled(false);
                    }



                    // Tints the ping icon's selected state and the spinner with the merchant's
                    // category color.
                    applyPingIcon(h.pingMerchantButton,h.loadingBar);

                }


            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if (viewType == 9)
        {
            try{
                MenuSectionViewHolder h = (MenuSectionViewHolder) holder;
                // A non-MenuSection element at this position throws a ClassCastException, which is
                // printed, and the title keeps whatever text it had.
                DeliverySectionModel.MenuSection item = (DeliverySectionModel.MenuSection)items.get(position);
                h.sectionTitleView.setText(item.getTitle());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else if (viewType == 8)
        {
            try{
                MenuDetailViewHolder h = (MenuDetailViewHolder) holder;
                // The adapter position is stored on the clickable content view. The click handler
                // in MenuDetailViewHolder reads it back to find the model item to update.
                h.mainContent.setTag(position);
                h.categoryIcon.setImageDrawable(null);
                h.titleView.setText("");
                h.priceView.setText("");
                h.descriptionView.setText("");
                DeliverySectionModel.Menu item = (DeliverySectionModel.Menu)items.get(position);
                h.titleView.setText(item.getTitle());
                h.priceView.setText(item.getPrice());
                h.descriptionView.setText(item.getDescription());
                // The image is loaded only for deliverable items. Other items keep the null
                // drawable set just above, so no stale picture is recycled into them.
                if ( item.is_deliverable() )
                {
                    EntertainerConstants.loadSingleImage(h.categoryIcon, item.getImg());
                }

                // The selected look comes from the model's is_selected flag. The colors and filter
                // match what the click handler applies, so a tapped row looks the same after it
                // scrolls away and is bound again.
                if (item.is_selected())
                {
                    h.mainContent.setSelected(true);
                    h.mainContent.setBackgroundColor(ContextCompat.getColor(activity,com.quavalio.R.color.color_blue));
                    h.categoryIcon.setColorFilter(Color.WHITE);

                }else
                {
                    h.mainContent.setSelected(false);
                    h.mainContent.setBackgroundColor(ContextCompat.getColor(activity,com.quavalio.R.color.color_white));
                    h.categoryIcon.clearColorFilter();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        else {
                try {
                    // Holders are recycled, so every view that later steps may change is put back
                    // to its default first: full alpha, no lock, no buy-back, hidden check box, no
                    // icon and no attributes. Leaving out a reset lets one offer's state show on
                    // another.
                    OfferViewHolder h = (OfferViewHolder) holder;
                    h.offerNameView.setText("");
                    h.offerItemView.setAlpha(1f);
                    h.shareCheckBox.setText("");
                    h.shareCheckBox.setVisibility(View.GONE);
                    h.buyBackView.setVisibility(View.GONE);
                    h.categoryIconView.setImageDrawable(null);
                    h.categoryIconView.clearColorFilter();
                    h.attributesAdapter.clearAllData();
                    h.lockedIcon.setVisibility(View.GONE);

                    ModelSectionedOfferItem item = (ModelSectionedOfferItem) items.get(position);
                    if (item.getName() != null) {
                        h.offerNameView.setText(item.getName());
                    }

                    // The order matters. bindOfferState can dim the row to 0.6 alpha, and
                    // bindSmilesInfo can then undim it and hide the lock for a buy-back offer, so
                    // swapping the two calls changes which state is shown.
                    bindOfferState(h, item);
                    bindSmilesInfo(h, item);
                    // A restricted offer shows one red "not valid at this location" line instead
                    // of its normal additional details. Both paths pass the offer to the nested
                    // adapter before adding rows.
                    if (isOutletRestricted(item)) {
                        ModelOfferAdditionalDetailItem detailItem = new ModelOfferAdditionalDetailItem();
                        detailItem.setTitle(activity.getResources().getString(R.string.no_valid_at_this_location));
                        detailItem.setColor("#ff0000");
                        h.attributesAdapter.setOfferItem(item);
                        h.attributesAdapter.add(detailItem);
                    } else if (item.getAdditionalDetails() != null) {
                        h.attributesAdapter.setOfferItem(item);
                        h.attributesAdapter.addAllData(item.getAdditionalDetails());
                    }

                    h.attributesAdapter.notifyDataSetChanged();
                    // The check box shows only when sharing is on and the offer is pingable. When
                    // it is shown, the buy-back view is hidden.
                    if (sharing && item.getIs_pingable()) {
                        h.buyBackView.setVisibility(View.GONE);
                        h.shareCheckBox.setVisibility(View.VISIBLE);

                    } else {
                        h.shareCheckBox.setVisibility(View.GONE);
                    }

                    // The listener is detached while the checked state is copied from the model,
                    // where a share flag of 1 means checked, and then attached again. Without
                    // that, binding would fire the listener as if the user had tapped, on every
                    // scroll.
                    if (sharing && item.getIsShareChecked() == 1) {
                        h.shareCheckBox.setOnCheckedChangeListener(null);
                        h.shareCheckBox.setChecked(true);
                        h.shareCheckBox.setOnCheckedChangeListener(checkBoxListener);
                    } else {
                        h.shareCheckBox.setOnCheckedChangeListener(null);
                        h.shareCheckBox.setChecked(false);
                        h.shareCheckBox.setOnCheckedChangeListener(checkBoxListener);
                    }


                    // Stores the check box on its container, and the offer id and row position on
                    // the check box. A listener that receives only the view can then recover which
                    // offer and row changed.
                    h.offerContainer.setTag(R.id.offer_check_box_tag, h.shareCheckBox);
                    h.shareCheckBox.setTag(R.id.tag_first_value, item.getOffer_id());
                    h.shareCheckBox.setTag(R.id.tag_second_value, position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Caches the estimate so later header binds can restore it. If a header is already bound,
         * it is also written straight to the price view. A null response or a null estimate leaves
         * the cache unchanged.
         */
        public  void onCareemPriceLoaded(CareemPriceResponse response)
        {
            if ( response != null )
            {
              String estimate = response.getEstimate();
              if ( estimate != null )
              {
                  estimateText = estimate;
                  if ( headerHolder != null && headerHolder.uberPriceView != null )
                  {
                      headerHolder.uberPriceView.setText(estimateText);
                  }
              }
            }
        }


        /**
         * Takes the first entry's eta, divides it by 60 with integer division and clamps the
         * result to at least 1, then formats it in English digits. For example, 45 gives 0, which
         * becomes 1, and 130 gives 2. Any exception, such as a null list or no bound header, is
         * printed and dropped.
         */
        public  void onCareemTimeLoaded(CareemTimeResponse response)
        {
            try{
                if ( response != null && response.getTimes().size() > 0 )
                {
                    long inMinutes =response.getTimes().get(0).getEta() / 60;
                    if (inMinutes < 1)
                    {
                        inMinutes = 1;
                    }
                    // The text is cached before the view is touched, so the next header bind can
                    // still reuse it even if this view update throws.
                    timeText = String.format(Locale.ENGLISH,activity.getResources().getString(R.string.in_mints),inMinutes);
                    headerHolder.uberTimeView.setText(timeText);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }


        /**
         * Inflates one layout per kind. Kinds not listed, which includes offers (3) and -1, get
         * the offer layout. Each holder constructor runs now and captures the current listeners,
         * and the two header holders also capture the current merchant.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

             if (viewType == 0)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_merchent_offer_detail, parent, false);

                return new MerchantHeaderViewHolder(v);
            }else if(viewType == 15)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchent_detail, parent, false);

                return new MerchantDetailViewHolder(v);
            }else  if (viewType == 17)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_attributes_segment, parent, false);
                return new AttributesViewHolder(v);
            }else  if (viewType == 18)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_more_attributes, parent, false);
                return new ViewMoreViewHolder(v);

            }else if (viewType == 1)
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sperator_offers, parent, false);
                return new OfferTypeSeparatorViewHolder(v);
            }else if ( viewType == 16 )
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sperator_white_start, parent, false);
                return new SeparatorViewHolder(v);
            }else if ( viewType == 20 )
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_aditional_info, parent, false);
                return new AdditionalInfoViewHolder(v);
            }
            else if ( viewType == 10 )
            {
                // The delivery header constructor reads merchant.getDelivery_section() without a
                // null check. A merchant that has a delivery section must therefore be set before
                // a delivery-header row first appears.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_delivery_offer, parent, false);
                return new DeliveryHeaderViewHolder(v);
            }else if ( viewType == 9 )
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_menu_section_layout, parent, false);
                return new MenuSectionViewHolder(v);
            }
            else if ( viewType == 8 )
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_menu_detail_layout, parent, false);
                return new MenuDetailViewHolder(v);
            }
            else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
                return new OfferViewHolder(v);
            }


        }



        /**
         * Applies to offer holders created after this call, and to existing offer rows at their
         * next bind, because the bind attaches the listener again.
         */
        public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener )
        {
            this.checkBoxListener = listener;
        }
        /**
         * Swapping the outlet changes the name, buttons, detail fields and offer dimming only
         * after the caller triggers a rebind, because nothing is notified here.
         */
        public void setCurrentOutlet(ModelOutletItem outlet)
        {
            this.outlet = outlet;
            refresh();
        }

        /**
         * Stores the flag without notifying, so check boxes and the ping button update only on the
         * next bind.
         */
        public void setIsSharing(boolean shareing)
        {
            this.sharing = shareing;
        }

        /**
         * The detail row shows the rating block only when this info has a location id and a review
         * count other than "0".
         */
        public void setTripAdvisorInfo(ModelOutletTAInfo tripAdvisorInfo)
        {
            this.tripAdvisorInfo = tripAdvisorInfo;
        }

        /**
         * The header holders read the merchant in their constructors, for the hero images and the
         * delivery pager. Setting it after those rows exist affects them only through later binds.
         */
        public void setMerchent(ModelMerchant merchant)
        {
            this.merchant =merchant;
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not leak in. ArrayList.addAll throws on a null list. Nothing is notified, so the
         * caller must call notifyDataSetChanged.
         */
        public void setOffersData(List mItems)
        {
            items.clear();
            items.addAll(mItems);

        }

        public void setOnAdaptorListener(InterfaceOfferAdaptorListener listener )
        {
            this.adaptorListener =listener;
        }

        /**
         * Passed to every header button, the rating container and the additional-info links when
         * their holders are built. The listener tells them apart by view id.
         */
        public void setOnViewsClickListener(View.OnClickListener viewsClickListener)
        {
            this.viewsClickListener = viewsClickListener;
        }

    /**
     * Resets the error text, the outlet name and the indicator, then fills the header from the
     * merchant when one is set, or from the outlet alone otherwise. It then loads the hero images,
     * restores the cached ride texts and hands the pager to the pull-zoom list. The holder is kept
     * in headerHolder for the async callbacks.
     */
    private void bindMerchantHeader( RecyclerView.ViewHolder holder)
    {
        headerHolder = (MerchantHeaderViewHolder) holder;
        headerHolder.offersErrorView.setVisibility(View.GONE);
        headerHolder.outletNameView.setEnabled(false);
        headerHolder.heroIndicator.setVisibility(View.GONE);

        if (loading ) {
            headerHolder.loadingBar.setVisibility(View.VISIBLE);
        }else {
            headerHolder.loadingBar.setVisibility(View.GONE);
        }

        // A list of size one while this header is being bound holds only the header itself. Once
        // loading is over, that means there are no offers to show.
        if (  ( items.size() == 1) && ( !loading )) {
            headerHolder.noDineInOffersView.setVisibility(View.VISIBLE);
        }else {
            headerHolder.noDineInOffersView.setVisibility(View.GONE);
        }

        // A missing connection takes priority over the load-failure message. The failure text
        // appears only when loading has finished with no merchant and an empty list.
        if ( !ConnectionDetector.checkInternetConnection(activity) )
        {
            headerHolder.offersErrorView.setText(activity.getResources().getString(R.string.internet_connection_issue));
            headerHolder.offersErrorView.setVisibility(View.VISIBLE);
        }else if ( ( merchant == null) && (!loading) && ( items.size() == 0 )  )
        {

            headerHolder.offersErrorView.setText(activity.getResources().getString(R.string.failed_to_load_merhent));
            headerHolder.offersErrorView.setVisibility(View.VISIBLE);
        }


        // Outlet-only branch, used before merchant data arrives. It shows the outlet name, and for
        // the "Travel" category of the outlet's merchant it shows the hotel rules and hides the
        // ride booking block.
        if (merchant == null && outlet != null) {


            if (outlet.getName() != null && !outlet.getName().equals("") ) {
                headerHolder.outletNameView.setText(outlet.getName());
            }else {
                if ( merchant != null ) {
                    List<ModelOutletItem> outlets = merchant.getOutlets();
                    if (outlets != null && outlets.size() > 0) {
                        headerHolder.outletNameView.setText(outlets.get(0).getName());
                    }
                }
            }

            if ( outlet.getMerchant() != null)
            {
                if("Travel".equals(outlet.getMerchant().getCategory()))
                {
                    headerHolder.hotelRulesView.setVisibility(View.VISIBLE);
                }
            }

            if ( outlet.getMerchant() != null)
            {
                if("Travel".equals(outlet.getMerchant().getCategory()))
                {
                    headerHolder.uberBookingContainer.setVisibility(View.GONE);

                }
            }

        }
        else if ( merchant != null)
        {

            // Merchant branch. The outlet name comes from the current outlet, falling back to the
            // merchant's first outlet, and it becomes tappable only when the merchant has two or
            // more outlets.
            if(outlet !=null && (outlet.getName() != null && !outlet.getName().equals("") ))
            {
                headerHolder.outletNameView.setText(outlet.getName());
            }else {
                List<ModelOutletItem> outlets = merchant.getOutlets();
                if (outlets != null && outlets.size() > 0) {
                    headerHolder.outletNameView.setText(outlets.get(0).getName());
                }
            }

            if (merchant.getOutlets() != null && merchant.getOutlets().size() > 1) {
                headerHolder.outletNameView.setEnabled(true);
            } else {
                headerHolder.outletNameView.setEnabled(false);
            }
            if ( merchant.getCategory() != null)
            {
                if(merchant.getCategory().equals("Travel"))
                {
                    headerHolder.uberBookingContainer.setVisibility(View.GONE);
                    headerHolder.hotelRulesView.setVisibility(View.VISIBLE);

                }
            }




            // The email button is shown only for an outlet with a non-empty email.
            if (outlet !=null && outlet.getEmail() != null && !(outlet.getEmail()).equals("") ) {
                headerHolder.emailButton.setVisibility(View.VISIBLE);
            } else {
                headerHolder.emailButton.setVisibility(View.GONE);
            }

            // A telephone of "0" is treated like an empty one, so the call button is hidden for
            // null, "" or "0".
            if ( outlet !=null && outlet.getTelephone() != null && (!outlet.getTelephone().equals(""))
                    &&  (!outlet.getTelephone().equals("0")))
            {
                headerHolder.callButton.setVisibility(View.VISIBLE);
            }else {
                headerHolder.callButton.setVisibility(View.GONE);
            }

            if ( outlet != null && ( outlet.getLat() != 0.0)) {
                headerHolder.mapButton.setVisibility(View.VISIBLE);

            } else {
                headerHolder.mapButton.setVisibility(View.GONE);
            }

            // The share button is always hidden in this header, but it still gets the
            // category-tinted ping icon.
            headerHolder.shareButton.setVisibility(View.GONE);

            applyPingIcon(headerHolder.shareButton,headerHolder.loadingBar);

        }

        // Hero images are reloaded only while the pager holds at most one page. A pager already
        // showing several images is not reset on every rebind. The images come from the merchant's
        // hero URLs, or from the outlet merchant's photo when there is no merchant.
        if ( headerHolder.heroImageAdapter != null && headerHolder.heroImageAdapter.getCount() <=1 )
        {
            headerHolder.heroImageAdapter.setMerchant(merchant);

            ArrayList<String> images = new ArrayList<>();
            if ( merchant != null ) {

                if ( merchant.getHero_urls() != null )
                {
                    images.addAll(merchant.getHero_urls());
                }
            }else if ( outlet !=null && outlet.getMerchant() != null && outlet.getMerchant().getPhoto_url() != null )
            {
                images.add(outlet.getMerchant().getPhoto_url());
            }

            headerHolder.heroImageAdapter.setImageUrls(images);
            headerHolder.heroImageAdapter.notifyDataSetChanged();
            // Keeps every page alive. For example, four images give a limit of 4, while zero
            // images give 0, which ViewPager raises to its default of 1.
            headerHolder.heroImagePager.setOffscreenPageLimit(headerHolder.heroImageAdapter.getCount() );

        }

        // The dot indicator appears only when there are at least two pages to swipe between.
        if ( headerHolder.heroImageAdapter != null && headerHolder.heroImageAdapter.getCount() > 1 )
        {
            headerHolder.heroIndicator.setVisibility(View.VISIBLE);

        }else {
            headerHolder.heroIndicator.setVisibility(View.GONE);
        }


        // The cached time is written back only once an estimate is cached. The price view always
        // receives estimateText, which is empty until the price callback stores something.
        if ( !estimateText.equals("") )
        {

            headerHolder.uberTimeView.setText(timeText);
        }

        headerHolder.uberPriceView.setText(estimateText);

        // A stored value of 0 hides the ride booking block. A missing key defaults to 1 and leaves
        // the block as earlier steps set it.
        if ( AppSettingsPreference.getIntegerValueForKey("is_careen_enabled_for_location",1) == 0 )
        {
            headerHolder.uberBookingContainer.setVisibility(View.GONE);
        }

        // The flag is compared as the exact string "true". Any other value, such as "True" or "1",
        // hides the delivery offers link.
        if ( merchant  != null && merchant.getHas_delivery_offers() !=null && merchant.getHas_delivery_offers().equals("true") )
        {
            headerHolder.deliveryOffersView.setVisibility(View.VISIBLE);
        }else {
            headerHolder.deliveryOffersView.setVisibility(View.GONE);
        }
        pullZoomRecycler.setZoomView(headerHolder.heroImagePager);
        pullZoomRecycler.setHeaderContainer(headerHolder.heroPagerContainer);
        pullZoomRecycler.setHeaderHeight(headerHolder.heroPagerContainer.getMeasuredHeight());

    }

    /**
     * True only for offers with redeemability 2 that carry an outlet id list without the current
     * outlet's id, which is compared as a string. For example, outlet 42 is tested with
     * contains("42"). The outlet must be set when these conditions hold, because its id is read
     * directly.
     */
    private boolean isOutletRestricted(ModelSectionedOfferItem offerItem)
    {
        return  ( ( offerItem.getRedeemability() == 2) && ( offerItem.getOutlet_ids() != null ) && ( ! offerItem.getOutlet_ids().contains(""+ outlet.getId() ) ) ) ;
    }
    /**
     * Email and website start hidden and appear only when they have text. The menu link is shown
     * with the menu title whenever the menu URL is non-empty.
     */
    private void bindAdditionalInfo(RecyclerView.ViewHolder holder,int position)
    {
        AdditionalInfoViewHolder h = (AdditionalInfoViewHolder)holder ;

        h.emailView.setVisibility(View.GONE);
        h.websiteView.setVisibility(View.GONE);

        if ( items.get(position) instanceof ModelMerchantAdditionalInfo )
        {
            ModelMerchantAdditionalInfo info = (ModelMerchantAdditionalInfo)items.get(position) ;
            if ( info.getEmail() != null  && !(info.getEmail().equalsIgnoreCase("")) )
            {
                h.emailView.setText(info.getEmail());
                h.emailView.setVisibility(View.VISIBLE);
            }
            if ( info.getWebsite() != null && !info.getWebsite().equalsIgnoreCase("") )
            {
                h.websiteView.setText(info.getWebsite());
                h.websiteView.setVisibility(View.VISIBLE);
            }

            if ( info.getMenuUrl() != null && !info.getMenuUrl().equalsIgnoreCase("") )
            {
                h.menuView.setText(info.getMenuTitle());
                h.menuView.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Everything except the description depends on the current outlet. Each label and value pair
     * is shown or hidden together, so a row never shows a title without its value.
     */
    private void bindMerchantDetail(RecyclerView.ViewHolder holder)
    {
        MerchantDetailViewHolder h = (MerchantDetailViewHolder) holder;
        if ( this.outlet != null )
        {

            h.cuisineTitleView.setVisibility(View.GONE);
            h.cuisineValueView.setVisibility(View.GONE);
            h.distanceValueView.setVisibility(View.GONE);
            h.distanceTitleView.setVisibility(View.GONE);

            if ( outlet.getName() != null )
            {
                h.outletNameView.setText(this.outlet.getName());
            }

            if ( outlet.getNeighborhood() != null && !outlet.getNeighborhood().equals("") )
            {
                h.areaOutletView.setVisibility(View.VISIBLE);
                h.areaTitleView.setVisibility(View.VISIBLE);
                h.areaOutletView.setText(outlet.getNeighborhood());
            }else {
                h.areaTitleView.setVisibility(View.GONE);
                h.areaOutletView.setVisibility(View.GONE);
            }
            if ( outlet.getHotel() != null && !outlet.getHotel().equals("") )
            {
                h.hotelTitleView.setVisibility(View.VISIBLE);
                h.hotelOutletView.setVisibility(View.VISIBLE);
                h.hotelOutletView.setText(outlet.getHotel());
            }else {
                h.hotelOutletView.setVisibility(View.GONE);
                h.hotelTitleView.setVisibility(View.GONE);
            }
            if ( outlet.getMall() != null && !outlet.getMall().equals("") )
            {
                h.mallTitleView.setVisibility(View.VISIBLE);
                h.mallOutletView.setVisibility(View.VISIBLE);
                h.mallOutletView.setText(outlet.getMall());
            }else {
                h.mallTitleView.setVisibility(View.GONE);
                h.mallOutletView.setVisibility(View.GONE);
            }
            // Only the location title's visibility is changed here; the human location text is set
            // next to it.
            if ( outlet.getHuman_location() != null && !outlet.getHuman_location().equals("") )
            {
                h.humanLocationView.setText(outlet.getHuman_location());
                h.locationTitleView.setVisibility(View.VISIBLE);

            }

            // Cuisine text is preferred. When it is blank, the handler's category-info text is
            // shown instead, with a "rating" label when the category contains "Travel" and a
            // "type" label otherwise. The category comes from the merchant, or from the outlet's
            // merchant when there is no merchant.
            String value = detailHandler.getCuisineInfo(outlet,merchant) ;
            if ( value != null && (! value.trim().equals(""))) {
                h.cuisineValueView.setText(value);
                h.cuisineTitleView.setText(activity.getResources().getString(R.string.cuisine_colon));
                h.cuisineTitleView.setVisibility(View.VISIBLE);
                h.cuisineValueView.setVisibility(View.VISIBLE);

            } else
            {
                value = detailHandler.getDigitalSectionInfo(outlet,merchant);
                if ( value != null && ( ! value.equals("") ) )
                {
                    h.cuisineValueView.setText(value);
                    h.cuisineValueView.setVisibility(View.VISIBLE);

                    value = null;

                    if ( merchant !=null )
                    {
                        if ( merchant.getCategory() !=null && merchant.getCategory().contains("Travel"))
                        {
                            value =activity.getResources().getString(R.string.rating_colon);
                        }else {
                            value = activity.getResources().getString(R.string.type_colon);
                        }
                    }else if (outlet != null)
                    {
                        if ( outlet.getMerchant() != null && outlet.getMerchant().getCategory() != null && outlet.getMerchant().getCategory().contains("Travel"))
                        {
                            value =activity.getResources().getString(R.string.rating_colon);
                        }else {
                            value = activity.getResources().getString(R.string.type_colon);
                        }
                    }
                    if ( value !=null ) {
                        h.cuisineTitleView.setText(value);
                        h.cuisineTitleView.setVisibility(View.VISIBLE);
                    }
                }


            }
            // Distance appears only when the handler returns a non-empty string for the outlet's
            // distance.
            value = detailHandler.getDistance(outlet.getDistance()) ;
            if ( value != null && ( ! value.equals("")  )  )
            {
             h.distanceValueView.setText(value);
             h.distanceValueView.setVisibility(View.VISIBLE);
             h.distanceTitleView.setVisibility(View.VISIBLE);
            }
            // The review count is shown in parentheses. For example, a count of "128" gives
            // "(128)". The image URL is stored on the view as a tag even when it is null, and it
            // is loaded only when present. Without usable info, the block is hidden and the count
            // reads "(0)".
            if (tripAdvisorInfo != null && tripAdvisorInfo.getLocation_id() != null && tripAdvisorInfo.getNum_reviews()!= null && !tripAdvisorInfo.getNum_reviews().equals("0"))
            {
                h.tripAdvisorContainer.setVisibility(View.VISIBLE);
                h.tripAdvisorRatingCount.setText(String.format(Locale.ENGLISH, "(%s)", tripAdvisorInfo.getNum_reviews()));
                h.tripAdvisorRating.setTag(R.id.attr_img,tripAdvisorInfo.getRating_image_url());
                if ( tripAdvisorInfo.getRating_image_url() != null )
                {
                    EntertainerConstants.loadSingleImage(h.tripAdvisorRating,tripAdvisorInfo.getRating_image_url());
                }
            }else {
                h.tripAdvisorContainer.setVisibility(View.GONE);
                h.tripAdvisorRatingCount.setText("(0)" );
            }

        }
        // The description and its expand button appear only for a non-empty merchant description,
        // and the merchant detail holder's click handler toggles its length.
        if ( merchant != null ) {
            if (merchant.getDescription() != null && !merchant.getDescription().equalsIgnoreCase("")) {
                h.merchantDetailText.setText(merchant.getDescription());
                h.merchantDetailText.setVisibility(View.VISIBLE);
                h.expandDetailButton.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Passes the shared expansion flag and the item's attributes to the nested grid adapter. Any
     * other element class leaves the grid unchanged.
     */
    private void bindAttributes(RecyclerView.ViewHolder holder,int position)
    {
        AttributesViewHolder h = (AttributesViewHolder)holder ;

        if ( items.get(position) instanceof ModelSectionAttributeItem )
        {
            h.attributesAdapter.setIsAttributesExpended(attributesExpanded);
            h.attributesAdapter.setAttributes(((ModelSectionAttributeItem) items.get(position)).getAttributes());
        }

    }
    /**
     * Applies only to member type "2". It shows the burn value, and it turns the row into a
     * buy-back offer (full alpha, buy-back shown, lock hidden) when the offer has redeemability 1,
     * is not pinged, has a positive burn value and allows top-up.
     */
    private void bindSmilesInfo(OfferViewHolder holder,ModelSectionedOfferItem offerItem)
    {

        if (LoginUserInfo.getMemberType(activity).equalsIgnoreCase("2")) {
            holder.smilesToBuyView.setText(String.valueOf(offerItem.getSmiles_burn_value()));
            if ((offerItem.getRedeemability() == 2) && (offerItem.getSmiles_earn_value() > 0) && (offerItem.is_show_smiles())) {
                holder.buyBackView.setVisibility(View.GONE);

            } else if (offerItem.getRedeemability() == 1 && !offerItem.is_pinged() && offerItem.getSmiles_burn_value() > 0 && offerItem.is_topup_offer_allowed()) {
                holder.offerItemView.setAlpha(1f);
                holder.buyBackView.setVisibility(View.VISIBLE);
                holder.lockedIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Loads the voucher type icon and dims the row to 0.6 alpha when the offer is pinged or has
     * redeemability 0 or 1, or when the current outlet is missing from its outlet ids. The lock
     * also shows for redeemability 0 when not pinged. For example, redeemability 2, not pinged and
     * the outlet listed keeps alpha 1.
     */
    private void bindOfferState(OfferViewHolder holder,ModelSectionedOfferItem offerItem)
    {
        if ( offerItem != null ){

            EntertainerStaticMethods.loadSingleARGBImage(holder.categoryIconView,offerItem.getVoucherTypeImage());
            if ( (offerItem.getRedeemability() == 0) && (!offerItem.is_pinged()) )
            {
                holder.lockedIcon.setVisibility(View.VISIBLE);
                holder.offerItemView.setAlpha(0.6f);
            }
            if ( (offerItem.getRedeemability() == 1) && (!offerItem.is_pinged()) ) {

                holder.offerItemView.setAlpha(0.6f);

            }
            else if ( offerItem.is_pinged() || (offerItem.getRedeemability() == 1) )
            {
                holder.offerItemView.setAlpha(0.6f);

            }
            if ( offerItem.getOutlet_ids() != null && outlet != null ) {
                if ( ! offerItem.getOutlet_ids().contains(""+ outlet.getId()) ) {
                    holder.offerItemView.setAlpha(0.6f);
                }
            }
        }


    }

    /**
     * Picks the category from the merchant, falling back to the outlet's merchant, and maps it to
     * a color. It builds an icon that is tinted in that color only in the selected state, and
     * tints the spinner with the same color. Failures are printed and the icon is left as it was.
     */
    private void applyPingIcon(ImageView imageView,ProgressBar progressBar) {
        try {
            String category = null;
            if ( merchant != null && merchant.getCategory() != null )
            {
                category = merchant.getCategory();
            }else if ( outlet !=null && outlet.getMerchant() != null && outlet.getMerchant().getCategory() != null )
            {
                category = outlet.getMerchant().getCategory();
            }

            int color = EntertainerConstants.getCategoryColor(category);

            Drawable selected = ContextCompat.getDrawable(activity, R.drawable.ping_icon_selected);
            selected.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            Drawable normal = ContextCompat.getDrawable(activity, R.drawable.ping_icon_normal);
            // StateListDrawable uses the first entry whose states match. The empty state set
            // matches everything, so it must be added after the selected entry, or the tinted icon
            // would never show.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
            stateListDrawable.addState(new int[]{}, normal);
            imageView.setImageDrawable(stateListDrawable);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void refresh()
    {
    }


    /**
     * These kinds are drawn as sticky headers by the pinned-header decoration: offer-type
     * separators (1), menu sections (9) and attribute separators (16).
     */
    @Override
    public boolean isPinnedViewType(int viewType) {
        if (viewType == 1)
        {
            return true;
        }else if (viewType == 9){
            return true;
        }else if (viewType == 16){
            return true;
        }
        return false;
    }


    /**
     * Wires every header button to the shared click listener and gives the share button its ping
     * icon. It seeds the hero pager with the merchant's photo followed by its hero URLs. A
     * merchant set later reaches this pager through bindMerchantHeader, which reloads images only
     * while at most one page exists.
     */
    private class MerchantHeaderViewHolder extends RecyclerView.ViewHolder
    {
        private ProgressBar loadingBar;
        private TextView offersErrorView;
        private ImageView shareButton,callButton,emailButton,inviteButton,mapButton,websiteButton;
        private TextView outletNameView;
        private TextView noDineInOffersView;
        private ImageView bookingButton,bookingLinkButton;
        private RelativeLayout uberBookingContainer;
        private TextView uberTimeView,uberPriceView,hotelRulesView;
        private ViewPager heroImagePager;
        private RelativeLayout heroPagerContainer;
        private TextView deliveryOffersView;
        private HeroImagesPagerAdapter heroImageAdapter;
        private CirclePageIndicator heroIndicator;

        private MerchantHeaderViewHolder(View itemView) {
            super(itemView);
            loadingBar = (ProgressBar)itemView.findViewById(R.id.progressbar_loading);
            offersErrorView = (TextView)itemView.findViewById(R.id.tv_error_laoding_offers);
            shareButton = (ImageView)itemView.findViewById(R.id.iv_shareing_merchant);
            shareButton.setOnClickListener(viewsClickListener);
            outletNameView = (TextView)itemView.findViewById(R.id.tv_outlet_name);
            outletNameView.setOnClickListener(viewsClickListener);
            itemView.findViewById(R.id.tv_outlet_selection).setOnClickListener(viewsClickListener);
            callButton = (ImageView)itemView.findViewById(R.id.iv_call_merchant);
            callButton.setOnClickListener(viewsClickListener);
            emailButton = (ImageView)itemView.findViewById(R.id.iv_email_merchant);
            emailButton.setOnClickListener(viewsClickListener);
            inviteButton = (ImageView)itemView.findViewById(R.id.iv_invite_merchant);
            inviteButton.setOnClickListener(viewsClickListener);
            mapButton = (ImageView)itemView.findViewById(R.id.iv_map);
            mapButton.setOnClickListener(viewsClickListener);
            websiteButton = (ImageView)itemView.findViewById(R.id.iv_website_merchant);
            websiteButton.setOnClickListener(viewsClickListener);
            deliveryOffersView = (TextView)itemView.findViewById(R.id.tv_delivery_offers);
            deliveryOffersView.setOnClickListener(viewsClickListener);
            bookingButton = (ImageView)itemView.findViewById(R.id.iv_booking_merchant);
            bookingButton.setOnClickListener(viewsClickListener);
            bookingLinkButton = (ImageView)itemView.findViewById(R.id.iv_booking_link_merchant);
            bookingLinkButton.setOnClickListener(viewsClickListener);
            uberBookingContainer = (RelativeLayout)itemView.findViewById(R.id.ll_uber_booking);
            uberBookingContainer.setOnClickListener(viewsClickListener);
            uberTimeView = (TextView)itemView.findViewById(R.id.tv_uber_time);
            uberPriceView = (TextView)itemView.findViewById(R.id.tv_uber_price);
            hotelRulesView = (TextView)itemView.findViewById(R.id.tv_hotal_rules);
            noDineInOffersView = (TextView)itemView.findViewById(R.id.tv_no_dinein_offers);
            hotelRulesView.setOnClickListener(viewsClickListener);

            heroImagePager = (ViewPager)itemView.findViewById(R.id.pager_hero_images_merchant);
            heroPagerContainer = (RelativeLayout)itemView.findViewById(R.id.rl_hero_pager_container);

            applyPingIcon(shareButton,loadingBar);


            ArrayList<String> images = new ArrayList<>();
            if ( merchant != null && merchant.getPhoto_url() != null ) {
                images.add(merchant.getPhoto_url());
            }

            if ( merchant != null && merchant.getHero_urls() != null )
            {
                images.addAll(merchant.getHero_urls());
            }

            heroImageAdapter = new HeroImagesPagerAdapter(activity, images);
            if ( merchant != null)
            {
                heroImageAdapter.setMerchant(merchant);
            }
            heroImagePager.setAdapter(heroImageAdapter);
            heroIndicator = (CirclePageIndicator)itemView.findViewById(R.id.indicator_hero_images);
            heroIndicator.setViewPager(heroImagePager);

        }
    }

    private class SeparatorViewHolder extends RecyclerView.ViewHolder
    {
        private TextView separatorView;

        private SeparatorViewHolder(View itemView) {
            super(itemView);
            separatorView = (TextView)itemView.findViewById(R.id.tv_sperater);
        }
    }

    /**
     * All three links are underlined once, at creation, and use the shared click listener. Their
     * text and visibility are set in bindAdditionalInfo.
     */
    private class AdditionalInfoViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView emailView;
        private final TextView websiteView;
        private final TextView menuView;

        private AdditionalInfoViewHolder(View itemView)
        {
            super(itemView);

            emailView = (TextView)itemView.findViewById(R.id.tv_email);
            websiteView = (TextView)itemView.findViewById(R.id.tv_website);
            menuView = (TextView)itemView.findViewById(R.id.tv_menu);

            emailView.setOnClickListener(viewsClickListener);
            websiteView.setOnClickListener(viewsClickListener);
            menuView.setOnClickListener(viewsClickListener);

            emailView.setPaintFlags(emailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            websiteView.setPaintFlags(websiteView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            menuView.setPaintFlags(menuView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * Shows attributes in a five-column grid with nested scrolling turned off, so the outer list
     * does the scrolling. A tap on any cell flips the shared expansion flag and reports it with
     * the position just below this row.
     */
    private class AttributesViewHolder extends RecyclerView.ViewHolder
    {
        private RecyclerView attributesRecycler;
        private AdaptorMerchantAttributes attributesAdapter;

        AttributesViewHolder(View itemView) {
            super(itemView);
            attributesRecycler = (RecyclerView)itemView.findViewById(R.id.recycler_attributes);
            attributesRecycler.setNestedScrollingEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            attributesRecycler.setLayoutManager(layoutManager);
            attributesAdapter = new AdaptorMerchantAttributes(activity);
            attributesRecycler.setAdapter(attributesAdapter);
            attributesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, RecyclerView parent) {

                    attributesExpanded =!attributesExpanded;
                    if (adaptorListener!=null){
                        adaptorListener.onViewMoreAttributesClicked(attributesExpanded,getAdapterPosition()+1);
                    }

                }
            }));

        }
    }

    /**
     * Each offer row has its own horizontal attributes list and adapter. The offer bind clears and
     * refills that adapter every time the row is bound.
     */
    private class OfferViewHolder extends RecyclerView.ViewHolder
    {
        private View offerItemView;
        private TextView offerNameView;
        private ImageView categoryIconView;
        private AppCompatCheckBox shareCheckBox;
        private View offerContainer;
        private View buyBackView;
        private View lockedIcon;
        private TextView smilesToBuyView;
        private RecyclerView attributesRecycler;
        private AdaptorOfferAttributes attributesAdapter;

        private OfferViewHolder(View itemView) {
            super(itemView);
            offerItemView = itemView.findViewById(R.id.layout_offer_item_view);
            offerNameView = (TextView)itemView.findViewById(R.id.tv_offer_name);
            categoryIconView = (ImageView)itemView.findViewById(com.zalmefen.getaways.R.id.iv_offer_catogory_icon);
            shareCheckBox = (AppCompatCheckBox)itemView.findViewById(R.id.cb_share_offer);
            shareCheckBox.setOnCheckedChangeListener(checkBoxListener);
            offerContainer= itemView.findViewById(R.id.ll_offer_container);
            buyBackView = itemView.findViewById(R.id.rl_offer_buy_back) ;
            lockedIcon = itemView.findViewById(R.id.iv_offer_locked);
            smilesToBuyView = (TextView) itemView.findViewById(R.id.tv_offer_smiles_to_buy);
            attributesRecycler = (RecyclerView)itemView.findViewById(R.id.rv_offers_attributes);
            attributesRecycler.setNestedScrollingEnabled(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            attributesRecycler.setLayoutManager(layoutManager);
            attributesAdapter = new AdaptorOfferAttributes(activity);
            attributesRecycler.setAdapter(attributesAdapter);

        }
    }

    /**
     * A tap flips the toggle and divider in place and reports the new state and position. It does
     * nothing when no adapter listener is set. The model's expanded flag, which the next bind
     * reads, is not changed here.
     */
    private class OfferTypeSeparatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleView;
        private View expandCheckBox ,dividerView;
        @Override
        public void onClick(View v)
        {
            if (adaptorListener != null )
            {
                expandCheckBox.setSelected(!expandCheckBox.isSelected());
                dividerView.setVisibility( expandCheckBox.isSelected() ? View.GONE : View.VISIBLE);
                adaptorListener.onExpendViewClicked( expandCheckBox.isSelected(),getAdapterPosition());
            }
        }
        private OfferTypeSeparatorViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.garravio.R.id.tv_title);
            expandCheckBox = itemView.findViewById(R.id.cb_expend_offers);
            dividerView = itemView.findViewById(R.id.view_line);
            expandCheckBox.setOnClickListener(this);
        }
    }

    /**
     * A tap flips the shared expansion flag, which the attribute grid also uses, and reports it
     * with this row's own position.
     */
    private class ViewMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private View viewMoreButton;

        @Override
        public void onClick(View v)
        {
            attributesExpanded =!attributesExpanded;
            if (adaptorListener != null )
            {
                adaptorListener.onViewMoreAttributesClicked(attributesExpanded,getAdapterPosition());
            }
        }
        private ViewMoreViewHolder(View itemView) {
            super(itemView);
            viewMoreButton = itemView.findViewById(R.id.iv_view_more);
            viewMoreButton.setOnClickListener(this);
        }
    }

    /**
     * Tapping the description or its button toggles its height. When the text currently shows
     * anything other than two lines it collapses to two lines, and at exactly two lines it opens
     * to 100. For example, five visible lines collapse to two, and a second tap shows all five.
     */
    private class MerchantDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView merchantDetailText;
        private View expandDetailButton;
        private TextView outletNameView,humanLocationView,locationTitleView,distanceTitleView,distanceValueView,cuisineTitleView,cuisineValueView;
        private TextView areaOutletView,areaTitleView,hotelTitleView,hotelOutletView,mallTitleView,mallOutletView;
        private RelativeLayout tripAdvisorContainer;
        private TextView tripAdvisorRatingCount;
        private ImageView tripAdvisorRating;

        @Override
        public void onClick(View v) {
            if ( ( v.getId() == R.id.iv_expend_detail ) || (v.getId() == R.id.tv_merchent_detail ) )
            {
                if ( merchantDetailText.getLineCount() != 2 )
                {
                    merchantDetailText.setMaxLines(2);
                }else {
                    merchantDetailText.setMaxLines(100);
                }
            }
        }

        private MerchantDetailViewHolder(View itemView) {
            super(itemView);

            merchantDetailText = (TextView) itemView.findViewById(R.id.tv_merchent_detail);
            merchantDetailText.setOnClickListener(this);
            expandDetailButton = itemView.findViewById(R.id.iv_expend_detail);
            expandDetailButton.setOnClickListener(this);
            outletNameView = (TextView)itemView.findViewById(R.id.tv_outlet_name);
            humanLocationView = (TextView)itemView.findViewById(R.id.tv_human_location);
            locationTitleView = (TextView)itemView.findViewById(R.id.tv_location_title);
            distanceTitleView =(TextView)itemView.findViewById(R.id.tv_distance_title);
            distanceValueView =(TextView)itemView.findViewById(R.id.tv_distance_value);
            cuisineTitleView =(TextView)itemView.findViewById(R.id.tv_cusine_title);
            cuisineValueView =(TextView)itemView.findViewById(R.id.tv_cuisine_value);
            areaOutletView = (TextView) itemView.findViewById(R.id.textview_area_outlet);
            areaTitleView = (TextView) itemView.findViewById(R.id.textview_area_title);
            hotelTitleView = (TextView) itemView.findViewById(R.id.textview_hotal_title);
            hotelOutletView = (TextView) itemView.findViewById(R.id.textview_hotal_outlet);
            mallTitleView = (TextView) itemView.findViewById(R.id.textview_mall_title);
            mallOutletView = (TextView) itemView.findViewById(R.id.textview_mall_outlet);
            itemView.findViewById(R.id.map_container);
            tripAdvisorContainer  = (RelativeLayout)itemView.findViewById(R.id.rl_container_trip_adv);
            tripAdvisorContainer.setOnClickListener(viewsClickListener);
            tripAdvisorRatingCount = (TextView)itemView.findViewById(R.id.tv_trip_ad_rating_counts);
            tripAdvisorRating= (ImageView)itemView.findViewById(R.id.iv_trip_ad_rating);
        }
    }

    /**
     * Builds the delivery pager from the merchant's delivery section, using the fragment manager
     * of the activity cast to ActivityMerchentDetailContainer. Every tutorial page is kept alive,
     * so three tutorials give an offscreen limit of 3. The merchant must be set before this runs.
     */
    private class  DeliveryHeaderViewHolder extends  RecyclerView.ViewHolder
    {
        private  ProgressBar loadingBar;
        private TextView dineInOffersView;
        private ViewPager deliveryPager;
        private RelativeLayout pagerContainer;
        private CirclePageIndicator deliveryIndicator;
        private ImageView callMerchantButton,pingMerchantButton,mapDeliveryButton;
        private TextView outletNameDeliveryView;

        private DeliveryHeaderViewHolder(View itemView) {
            super(itemView);
            loadingBar = (ProgressBar)itemView.findViewById(R.id.progressbar_loading);
            dineInOffersView = (TextView)itemView.findViewById(R.id.tv_dine_in_offers);
            deliveryPager = (ViewPager)itemView.findViewById(R.id.pager);
            pagerContainer = (RelativeLayout)itemView.findViewById(R.id.rl_pager_container);
            deliveryIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
            callMerchantButton = (ImageView)itemView.findViewById(R.id.iv_call_merchant_delivery);
            pingMerchantButton = (ImageView)itemView.findViewById(R.id.iv_ping_merchant_delivery);
            itemView.findViewById(R.id.tv_outlet_selection).setOnClickListener(viewsClickListener);
            mapDeliveryButton = (ImageView)itemView.findViewById(R.id.iv_map_delivery_view);
            mapDeliveryButton.setOnClickListener(viewsClickListener);
            outletNameDeliveryView = (TextView)itemView.findViewById(R.id.tv_outlet_name_delivery);
            outletNameDeliveryView.setOnClickListener(viewsClickListener);
            pingMerchantButton.setOnClickListener(viewsClickListener);
            callMerchantButton.setOnClickListener(viewsClickListener);
            dineInOffersView.setOnClickListener(viewsClickListener);

            deliveryPager.setAdapter(new DeliveryInfoPagerAdapter(((ActivityMerchentDetailContainer)activity).getSupportFragmentManager(), merchant.getDelivery_section()));
            deliveryPager.setOffscreenPageLimit(merchant.getDelivery_section().getDelivery_tutorials_info().size());
            deliveryIndicator.setViewPager(deliveryPager);

            applyPingIcon(pingMerchantButton,loadingBar);

        }
    }

    private class MenuSectionViewHolder extends  RecyclerView.ViewHolder
    {


        private TextView sectionTitleView;

        private MenuSectionViewHolder(View itemView) {
            super(itemView);
            sectionTitleView = (TextView)itemView.findViewById(R.id.tv_section_title);
        }
    }
    /**
     * Holds the title, price, description and icon of a menu item. The whole content view is the
     * tap target.
     */
    private class MenuDetailViewHolder extends  RecyclerView.ViewHolder
    {
        private LinearLayout mainContent;
        private ImageView categoryIcon;
        private TextView titleView, priceView,descriptionView;
        private MenuDetailViewHolder(View itemView) {
            super(itemView);
            mainContent = (LinearLayout)itemView.findViewById(R.id.mainContent);
            categoryIcon = (ImageView) itemView.findViewById(R.id.iv_category);
            titleView = (TextView) itemView.findViewById(com.garravio.R.id.tv_title);
            priceView = (TextView)itemView.findViewById(R.id.tv_price);
            descriptionView = (TextView)itemView.findViewById(R.id.tv_description);

            mainContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored at bind time, flips the row between selected
                    // (blue, white icon) and plain (white, untinted), and writes the new
                    // is_selected back to the model so a later bind restores it. If the element at
                    // that position is not a menu item, the ClassCastException is printed.
                    Object tag = v.getTag();
                    if ( tag != null )
                    {
                        try{
                            int position = (Integer) tag;
                            if ( v.isSelected() )
                            {
                                v.setSelected(false);
                                v.setBackgroundColor(ContextCompat.getColor(activity,com.quavalio.R.color.color_white));
                                ImageView img =(ImageView) v.findViewById(R.id.iv_category);
                                img.clearColorFilter();
                                ((DeliverySectionModel.Menu)items.get(position)).setIs_selected(false);
                            }else {
                                v.setSelected(true);
                                v.setBackgroundColor(ContextCompat.getColor(activity,com.quavalio.R.color.color_blue));
                                ImageView img =(ImageView) v.findViewById(R.id.iv_category);
                                img.setColorFilter(Color.WHITE);
                                ((DeliverySectionModel.Menu)items.get(position)).setIs_selected(true);
                            }
                        }catch (ClassCastException ex){
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
