/*
 * Binds the home screen's vertical list of sections, turning each section's identifier string into
 * one of three row types: a horizontally paging cover, a horizontal categories strip and a titled
 * horizontal featured strip. Each row type is filled by its own nested adapter. The cover row's
 * view holder stores its inner pager in the adapter-wide coverRecycler field and registers it with
 * the PullZoomRecyclerView as both zoom view and header. Because of that, bindCover, the
 * categories resize and the arrow navigation all depend on a cover holder having been created
 * first. After layout, bindCategories resizes the cover header according to how many sections
 * exist, and page changes on the cover show, hide and fade the next and back arrows.
 */
package com.zalmefen.connect.adaptors;

import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.customlibs.recyclerviewpager.RecyclerViewSnap;
import com.zalmefen.connect.customviews.VerticalDividerItemDecoration;
import com.zalmefen.connect.interfaces.FragmentHomeListener;
import com.zalmefen.connect.interfaces.InterfaceNextArrowClickListener;
import com.zalmefen.connect.models.EnumHomeScreenConstants;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.utils.GravitySnapHelper;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.List;

public class AdaptorHomeRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Scroll-to-next callback handed to each cover header adapter; it is assigned only in
     * setupArrowNavigation when the home category logo flag is on, and otherwise stays null.
     */
    private InterfaceNextArrowClickListener nextArrowClickListener;
    private PullZoomRecyclerView pullZoomView;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * Inner horizontal pager of the cover row. It is set when a ViewHolderCover is constructed and
     * shared by the binding, resizing and arrow code; it is null until then.
     */
    private RecyclerViewSnap coverRecycler;
    private ModelHomeScreenInfo.ModelHomeInfoData homeInfo;
    private FragmentActivity activity;
    private FragmentHomeListener homeListener;

    private List<ModelHomeSectionItem> sectionItems;

    public AdaptorHomeRecyclerView(FragmentActivity activity, List<ModelHomeSectionItem> sectionsHomeDataArrayList,
                                   FragmentHomeListener homeListener, PullZoomRecyclerView recycler,
                                   ModelHomeScreenInfo.ModelHomeInfoData homeInfo) {
        this.activity = activity;
        this.sectionItems = sectionsHomeDataArrayList;
        this.homeListener = homeListener;
        this.pullZoomView = recycler;
        // Both fade animations are shared by the next and back arrows and run for 300 ms.
        this.fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_in);
        this.fadeOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_fade_out);
        this.fadeInAnimation.setDuration(300);
        this.fadeOutAnimation.setDuration(300);
        this.homeInfo = homeInfo;
    }

    @Override
    public int getItemCount() {
        // A null section list counts as empty, so the list shows no rows.
        return sectionItems != null ?
                sectionItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to 0; unknown identifiers get -1 and an empty placeholder row.
        if (sectionItems != null && position < sectionItems.size()) {
            // Identifiers are matched against each constant's toString(), and the integers
            // returned here must be the same values onCreateViewHolder checks when choosing a
            // layout.
            if (sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.COVER.toString())) {
                return EnumHomeScreenConstants.COVER.toInteger();
            } else if (sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.CATEGORIES.toString())) {
                return EnumHomeScreenConstants.CATEGORIES.toInteger();
            } else if (sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.FEATURED.toString())) {
                return EnumHomeScreenConstants.FEATURED.toInteger();
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the identifier string again rather than by the holder's type. Any
        // exception thrown while binding, such as a failed cast or index lookup, is caught and
        // ignored, leaving the row as inflated. An unknown identifier matches no branch, so its
        // placeholder stays empty.
        try {
            if (sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.CATEGORIES.toString())) {
                bindCategories(holder, position);
            } else if (position < sectionItems.size() && sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.FEATURED.toString())) {
                bindExtrasSection(holder, position);
            } else if (sectionItems.get(position).getIdentifier().equals(EnumHomeScreenConstants.COVER.toString())) {
                bindCover(holder, sectionItems.get(position));

            }
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout without attaching it to the parent; the
        // RecyclerView attaches it itself.
        int categoriesLayoutId = R.layout.layout_home_categroies, extrasLayoutId = R.layout.layout_home_extras, coverLayoutId = R.layout.layout_home_cover;
        if (viewType == EnumHomeScreenConstants.CATEGORIES.toInteger()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(categoriesLayoutId, parent, false);
            return new ViewHolderCategories(view);
        } else if (viewType == EnumHomeScreenConstants.FEATURED.toInteger()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(extrasLayoutId, parent, false);
            return new ViewHolderExtras(view);
        } else if (viewType == EnumHomeScreenConstants.COVER.toInteger()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(coverLayoutId, parent, false);
            return new ViewHolderCover(view);
        } else {
            // Types -1 and 0 get a bare, empty View wrapped in an anonymous holder, so the list
            // can still lay out the position.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
    }

    /**
     * A new HomeSectionAdapter is built on every bind, so scrolling a featured row back into view
     * recreates its content from the section item.
     */
    private void bindExtrasSection(RecyclerView.ViewHolder holder, int position) {
        ViewHolderExtras extrasHolder = (ViewHolderExtras) holder;
        HomeSectionAdapter adaptorHomeSection = new HomeSectionAdapter(activity, sectionItems.get(position), homeListener);
        extrasHolder.sectionRecycler.setAdapter(adaptorHomeSection);
        // The title is shown only for a non-null, non-empty title. Its text and background colours
        // are parsed from the section's colour strings and applied only when those strings are
        // non-empty.
        if (sectionItems.get(position).getTitle() != null && !sectionItems.get(position).getTitle().equals("")) {
            extrasHolder.title.setText("");
            extrasHolder.title.setVisibility(View.VISIBLE);
            extrasHolder.title.setText(sectionItems.get(position).getTitle());
            if (sectionItems.get(position).getSection_title_color() != null && !sectionItems.get(position).getSection_title_color().equals("")) {
                extrasHolder.title.setTextColor(EntertainerStaticMethods.getParsedColor(sectionItems.get(position).getSection_title_color()));
            }
            if (sectionItems.get(position).getSection_bg_color() != null && !sectionItems.get(position).getSection_bg_color().equals("")) {
                extrasHolder.title.setBackgroundColor(EntertainerStaticMethods.getParsedColor(sectionItems.get(position).getSection_bg_color()));
            }
        } else {
            // GONE removes the title's space, so an untitled featured row collapses to just its
            // strip.
            extrasHolder.title.setVisibility(View.GONE);
            extrasHolder.title.setText("");

        }

    }

    /**
     * Besides binding the strip, this posts a cover-header resize that runs after the categories
     * row has been laid out, because it needs the rows' measured heights.
     */
    private void bindCategories(RecyclerView.ViewHolder holder, int position) {
        ViewHolderCategories categoriesHolder = (ViewHolderCategories) holder;
        if (sectionItems != null) {
            HomeSectionAdapter adaptorHomeSection = new HomeSectionAdapter(activity, sectionItems.get(position), homeListener);
            categoriesHolder.categoriesRecycler.setAdapter(adaptorHomeSection);

            // With exactly two sections, the cover fills the height left over by the row at
            // position 1. For example, a 1920 px pull-zoom view and a 600 px row give a 1320 px
            // header.
            if (sectionItems.size() == 2 && coverRecycler != null) {
                categoriesHolder.categoriesRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The count is checked again inside the posted task because the list may
                        // have changed between posting and running.
                        if (getItemCount() == 2) {
                            RecyclerView.ViewHolder viewHolder = pullZoomView.getRecyclerView().findViewHolderForAdapterPosition(1);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverRecycler.getLayoutParams();
                            // If the row at position 1 is not attached yet, the current height is
                            // kept but still reapplied to the header.
                            if (viewHolder != null && viewHolder.itemView != null)
                                params.height = pullZoomView.getHeight() - viewHolder.itemView.getHeight();
                            coverRecycler.setLayoutParams(params);
                            pullZoomView.setHeaderHeight(params.height);
                        }
                    }
                });

            } else {
                // With more than two sections the header takes the fixed d_270 dimension instead;
                // with fewer than two, nothing is resized.
                if (sectionItems.size() > 2 && coverRecycler != null) {
                    categoriesHolder.categoriesRecycler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getItemCount() > 2) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverRecycler.getLayoutParams();
                                params.height = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_270);
                                coverRecycler.setLayoutParams(params);
                                pullZoomView.setHeaderHeight(params.height);
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Builds a new header adapter for the cover's tiles and tells it how many sections exist. It
     * is set on the shared coverRecycler, not on a recycler read from the holder.
     */
    private void bindCover(RecyclerView.ViewHolder holder, ModelHomeSectionItem sectionItem) {
        ViewHolderCover coverHolder = (ViewHolderCover) holder;
        AdaptorHomeHeaderRecycler adaptor = new AdaptorHomeHeaderRecycler(activity, sectionItem, homeInfo);
        if (sectionItems != null)
            adaptor.setHomeSectionCount(sectionItems.size());
        coverRecycler.setAdapter(adaptor);
        // The listener is set after setAdapter, and notifyDataSetChanged then redraws so the
        // adapter can use it.
        adaptor.setNextArrowClickListener(nextArrowClickListener);
        adaptor.notifyDataSetChanged();
        // The next arrow is made visible only when the logo flag is off and there are at least two
        // tiles. It is never hidden here, so otherwise its visibility comes from the layout or the
        // page-change listener.
        if (!WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO && sectionItem.getTiles() != null && sectionItem.getTiles().size() > 1)
            coverHolder.nextArrow.setVisibility(View.VISIBLE);

    }

    /**
     * Holds the cover row. Its constructor wires the shared coverRecycler, snap helper, horizontal
     * layout, arrows and pull-zoom header, so this setup happens once per created cover holder
     * rather than on each bind.
     */
    public class ViewHolderCover extends RecyclerView.ViewHolder {
        private View rootView;
        private View nextArrow;
        private View backArrow;

        ViewHolderCover(View view) {
            super(view);
            rootView = view;
            coverRecycler = view.findViewById(R.id.recycler_home_cover);
            // Nested scrolling is off so that vertical drags go to the outer pull-zoom list.
            coverRecycler.setNestedScrollingEnabled(false);
            attachSnapHelper(coverRecycler, rootView);
            LinearLayoutManager llm = new LinearLayoutManager(activity);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            coverRecycler.setLayoutManager(llm);
            nextArrow = rootView.findViewById(R.id.iv_next_arrow_header_home);
            backArrow = rootView.findViewById(R.id.iv_back_arrow_header_home);
            setupArrowNavigation(nextArrow, backArrow);
            // The same recycler serves both as the view that zooms on pull and as the header
            // container whose height bindCategories later sets.
            pullZoomView.setZoomView(coverRecycler);
            pullZoomView.setHeaderContainer(coverRecycler);
            // With the logo flag on, the header height is fixed to d_240 before its first layout.
            if (WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO) {
                ViewGroup.LayoutParams params = coverRecycler.getLayoutParams();
                params.height = activity.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_240);
            }
        }
    }

    public class ViewHolderExtras extends RecyclerView.ViewHolder {
        private RecyclerView sectionRecycler;
        private TextView title;

        ViewHolderExtras(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_section_title);
            sectionRecycler = itemView.findViewById(R.id.recycler_home_extras);
            sectionRecycler.setNestedScrollingEnabled(false);
            // A transparent divider sized by d_3 leaves a gap between the horizontal items.
            RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(activity)
                    .color(Color.TRANSPARENT)
                    .sizeResId(com.garravio.R.dimen.d_3)
                    .build();
            sectionRecycler.addItemDecoration(itemDecoration);
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            sectionRecycler.setLayoutManager(llm);
            attachSnapHelper(sectionRecycler, itemView);
        }
    }

    /**
     * The categories strip scrolls horizontally with no snap helper, unlike the cover and featured
     * strips.
     */
    public class ViewHolderCategories extends RecyclerView.ViewHolder {
        private RecyclerView categoriesRecycler;

        ViewHolderCategories(View itemView) {
            super(itemView);
            categoriesRecycler = itemView.findViewById(R.id.recycler_home_categories);
            categoriesRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoriesRecycler.setLayoutManager(llm);
        }
    }

    /**
     * Start-edge snapping is attached only for left-to-right layouts. Exceptions from attaching
     * are swallowed, so the strip still scrolls without snapping.
     */
    private void attachSnapHelper(RecyclerView recycler, View itemView) {
        try {
            GravitySnapHelper snapHelper;
            if (isLayoutLtr()) {
                snapHelper = new GravitySnapHelper(Gravity.START);
                snapHelper.attachToRecyclerView(recycler);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Layout direction is only read on API 17 and up, so earlier devices get false and no snap
     * helper.
     */
    private boolean isLayoutLtr() {
        Configuration configuration = activity.getResources().getConfiguration();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && configuration.getLayoutDirection() == android.util.LayoutDirection.LTR) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers page-change handling on the cover pager and click handlers for both arrows. Each
     * arrow scrolls one item past the edge of what the LinearLayoutManager currently shows.
     */
    private void setupArrowNavigation(View nextArrow, View backArrow) {
        coverRecycler.addOnPageChangedListener(new RecyclerViewSnap.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                try {

                    // The cover holder is taken to be the outer list's first attached child. If
                    // that child is not a ViewHolderCover, the cast throws and the exception is
                    // printed, leaving the arrows unchanged.
                    ViewHolderCover coverHolder = (ViewHolderCover) pullZoomView.getRecyclerView().getChildViewHolder(pullZoomView.getRecyclerView().getChildAt(0));
                    // On the first page the back arrow fades out, and the next arrow fades in
                    // unless the logo flag is on.
                    if (newPosition <= 0) {
                        if (WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO) {
                            coverHolder.nextArrow.setVisibility(View.GONE);

                        } else {
                            coverHolder.nextArrow.setVisibility(View.VISIBLE);
                            coverHolder.nextArrow.startAnimation(fadeInAnimation);

                        }
                        coverHolder.backArrow.setVisibility(View.GONE);
                        coverHolder.backArrow.startAnimation(fadeOutAnimation);
                    } else if (newPosition == coverRecycler.getAdapter().getItemCount() - 1) {
                        coverHolder.nextArrow.setVisibility(View.GONE);
                        coverHolder.backArrow.setVisibility(View.VISIBLE);
                        coverHolder.backArrow.startAnimation(fadeInAnimation);
                        coverHolder.nextArrow.startAnimation(fadeOutAnimation);
                    } else if (newPosition < coverRecycler.getAdapter().getItemCount()) {
                        coverHolder.nextArrow.setVisibility(View.VISIBLE);
                        coverHolder.backArrow.setVisibility(View.VISIBLE);
                        coverHolder.nextArrow.startAnimation(fadeInAnimation);
                        coverHolder.backArrow.startAnimation(fadeInAnimation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only with the logo flag does the adapter expose a next-arrow callback for the header
        // adapter; it scrolls the same way as the next arrow's click handler.
        if (WLAppConfigurations.IS_HAS_HOME_CATEGORY_WL_LOGO) {
            nextArrowClickListener = new InterfaceNextArrowClickListener() {
                @Override
                public void onNextArrowClicked() {
                    coverRecycler.smoothScrollToPosition(((LinearLayoutManager) coverRecycler.getLayoutManager()).findLastVisibleItemPosition() + 1);
                }
            };
        }
        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the item after the last visible one; for example, last visible 2
                // scrolls to 3.
                coverRecycler.smoothScrollToPosition(((LinearLayoutManager) coverRecycler.getLayoutManager()).findLastVisibleItemPosition() + 1);
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the item before the first visible one; for example, first visible 3
                // scrolls to 2.
                coverRecycler.smoothScrollToPosition(((LinearLayoutManager) coverRecycler.getLayoutManager()).findFirstVisibleItemPosition() - 1);
            }
        });
    }

}
