/*
 * Shows the user's redemption savings as a line chart and a list, switching between a monthly and
 * a lifetime view with a radio button. After the layout is inflated, setViews binds and configures
 * the views, and refreshData sends two redemption-summary requests: the monthly one passes true
 * and the yearly one false. Each successful response stores its summary in a field and redraws
 * only if its view is the one selected. Toggling the radio redraws from the stored fields without
 * a new request, and a swipe-to-refresh repeats both requests.
 */
package com.zalmefen.connect.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorSavingBreakDownRecyclerView;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.ModelRedemptionSummeryResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentSavingsBreakDown extends Fragment implements CompoundButton.OnCheckedChangeListener {

    private View coordinatorLayout;
    private LineChart breakdownChart;
    private TextView savingText;
    private RecyclerView savingsRecycler;
    private AdaptorSavingBreakDownRecyclerView adapter;
    private RadioButton thisMonthRadio;
    private TextView savingTitle;
    private View errorView;
    private SwipeRefreshLayout swipeRefresh;
    private View progressBar;
    /**
     * Each field stays null until a response with status 200 arrives for it, and keeps its last
     * good value if a later request fails. The monthly no-data text also reads yearlySummary, so
     * the two fields are not fully independent.
     */
    private ModelRedemptionSummeryResponse.RedemptionSummeryObject monthlySummary, yearlySummary;
    private LinearLayout noDataLayout;
    /**
     * Created on the first call to formatAmount and reused afterwards.
     */
    private DecimalFormat amountFormat;

    public FragmentSavingsBreakDown() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty, so this is the same as calling the constructor.
     */
    public static FragmentSavingsBreakDown newInstance() {
        FragmentSavingsBreakDown fragment = new FragmentSavingsBreakDown();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Only thisMonthRadio has this listener, so unchecking it means the lifetime view was chosen.
     * Each toggle redraws from the stored summaries and logs a matching analytics event. It never
     * fetches new data.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            setChartDataForMonthlySummery();
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Savings Breakdown", "select_savings_monthly", false);
        } else {
            setChartDataForYearSummery();
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Savings Breakdown", "select_savings_yearly", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_savings_break_down, container, false);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * setViews must run before anything else because every later call writes to the views it
     * assigns. The progress bar is shown here and hidden again by whichever response handler runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews(view);
        progressBar.setVisibility(View.VISIBLE);
        refreshData();
    }

    /**
     * Has three cases for the chart: a non-empty graph list is drawn, an empty list shows a
     * no-data message, and a null summary or graph list clears the amount text. For example, a
     * summary whose graph list is empty but whose progress list has 4 items shows the message in
     * the chart, fills the list and keeps coordinatorLayout visible.
     */
    public void setChartDataForMonthlySummery() {
        if (monthlySummary != null && monthlySummary.getGraph_data() != null && monthlySummary.getGraph_data().size() > 0) {
            if (monthlySummary.getCurrent_month() != null) {
                savingTitle.setText(String.format(Locale.getDefault(), "%s %s", monthlySummary.getCurrent_month(), getResources().getString(R.string.savings)));
            }
            // The amount is formatted with Locale.ENGLISH and formatAmount, so the digits and
            // grouping do not depend on the device locale. The title above uses the default
            // locale.
            savingText.setText(String.format(Locale.ENGLISH, "%s %s", monthlySummary.getCurrency(), formatAmount(monthlySummary.getCurrent_month_saving())));
            List<Entry> yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < monthlySummary.getGraph_data().size(); i++) {
                // The x index is the position in the list, matching the "0".."n-1" labels in xVals,
                // which LineData pairs with the entries.
                yVals1.add(new Entry(monthlySummary.getGraph_data().get(i).getValue(), i));
                xVals.add(Integer.toString(i));
            }
            LineDataSet set1 = new LineDataSet(yVals1, "");
            set1.setDrawCubic(true);
            // The line width comes from a dimension resource, so getDimension returns it in pixels
            // for the current screen density.
            set1.setLineWidth(getResources().getDimension(com.garravio.R.dimen.d_1));
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.color_green_saving_breakdown));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(true);
            set1.setDrawCircleHole(false);
            set1.setCircleRadius(6f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.color_green_saving_breakdown));
            set1.setValueFormatter(new ValuesLabelFormatter());
            set1.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.color_dark_gray));
            set1.setValueTextSize(10f);
            // The x labels are only the index strings. The x axis is disabled in setViews, so
            // these labels are never drawn.
            LineData data = new LineData(xVals, set1);
            // Clearing before setData drops the previous dataset, so switching views never
            // overlays two lines. The 2000 ms animation replays on every redraw, including
            // toggles.
            breakdownChart.clear();
            breakdownChart.setData(data);
            breakdownChart.animateY(2000);
        } else if (monthlySummary != null && monthlySummary.getGraph_data() != null && monthlySummary.getGraph_data().size() == 0) {
            // clearChart resets the no-data text to "loading" and empties the adapter. The lines
            // after it then choose the message to show.
            clearChart();
            // With a lifetime saving of 0 the user is asked to redeem offers. If the yearly
            // response has not arrived yet (yearlySummary is null), or the lifetime saving is
            // positive, "..." is shown instead.
            if (yearlySummary != null && yearlySummary.getLife_time_saving() <= 0) {
                breakdownChart.setNoDataText(getResources().getString(R.string.redeem_some_offers));
            } else {
                breakdownChart.setNoDataText("...");
            }

            if (monthlySummary.getCurrency() != null) {
                savingText.setText(String.format(Locale.ENGLISH, "%s %s", monthlySummary.getCurrency(), formatAmount(monthlySummary.getCurrent_month_saving())));
            }
            if (monthlySummary.getCurrent_month() != null) {
                savingTitle.setText(String.format(Locale.getDefault(), "%s %s", monthlySummary.getCurrent_month(), getResources().getString(R.string.savings)));
            } else {
                savingTitle.setText(String.format(Locale.getDefault(), "%s", getResources().getString(R.string.savings)));
            }
        } else {
            // This case is reached before the first monthly response, or when the response carries
            // no graph list. The amount text is blanked so no stale figure remains.
            savingText.setText("");
            clearChart();
            savingTitle.setText(String.format(Locale.getDefault(), "%s", getResources().getString(R.string.savings)));
        }

        // The list is replaced when there is progress data and emptied otherwise.
        if (monthlySummary != null && monthlySummary.getProgress_data() != null && monthlySummary.getProgress_data().size() > 0) {
            adapter.setData(monthlySummary.getProgress_data());
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }

        // The content area stays visible if either the graph or the progress list has items. The
        // no-data layout replaces it only when both are empty or missing.
        if ((monthlySummary != null && monthlySummary.getGraph_data() != null && monthlySummary.getGraph_data().size() > 0) || (monthlySummary != null && monthlySummary.getProgress_data() != null && monthlySummary.getProgress_data().size() > 0)) {
            coordinatorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            coordinatorLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels every drawn point with the currency code from LoginUserInfo and the rounded amount.
     * For example, a value of 1500.4 is labelled as the code followed by "1,500".
     */
    public class ValuesLabelFormatter implements ValueFormatter {

        ValuesLabelFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.format(Locale.getDefault(), "%s %s", LoginUserInfo.getCurrencyCode(getActivity()), formatAmount(value));
        }
    }

    /**
     * Follows the same three cases as the monthly method, but the title is always the
     * lifetime-saving string and the amount is the lifetime saving. In the empty-graph case the
     * redeem-offers message is shown no matter what the amount is.
     */
    public void setChartDataForYearSummery() {
        if (yearlySummary != null && yearlySummary.getGraph_data() != null && yearlySummary.getGraph_data().size() > 0) {
            savingTitle.setText(getResources().getString(R.string.life_time_saving));
            savingText.setText(String.format(Locale.ENGLISH, "%s %s",
                    yearlySummary.getCurrency(), formatAmount(yearlySummary.getLife_time_saving())));
            List<Entry> yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<String>();
            // Uses the same scheme as the monthly loop: the list position is the x index and its
            // string is the x label.
            for (int i = 0; i < yearlySummary.getGraph_data().size(); i++) {
                yVals1.add(new Entry(yearlySummary.getGraph_data().get(i).getValue(), i));
                xVals.add(Integer.toString(i));
            }
            LineDataSet set1 = new LineDataSet(yVals1, "");
            set1.setDrawCubic(true);
            set1.setLineWidth(getResources().getDimension(com.garravio.R.dimen.d_1));
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.color_green_saving_breakdown));
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(true);
            set1.setDrawCircleHole(false);
            set1.setCircleRadius(6f);
            set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.color_green_saving_breakdown));
            set1.setValueFormatter(new ValuesLabelFormatter());
            set1.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.color_dark_gray));
            set1.setValueTextSize(10f);
            LineData data = new LineData(xVals, set1);
            breakdownChart.clear();
            breakdownChart.setData(data);
            breakdownChart.animateY(2000);
        } else if (yearlySummary != null && yearlySummary.getGraph_data() != null && yearlySummary.getGraph_data().size() == 0) {
            clearChart();
            breakdownChart.setNoDataText(getResources().getString(R.string.redeem_some_offers));
            if (yearlySummary.getCurrency() != null) {
                savingText.setText(String.format(Locale.ENGLISH, "%s %s",
                        yearlySummary.getCurrency(), formatAmount(yearlySummary.getLife_time_saving())));
            }
            savingTitle.setText(getResources().getString(R.string.life_time_saving));
        } else {
            clearChart();
            savingText.setText("");
            savingTitle.setText(getResources().getString(R.string.life_time_saving));
        }

        // The list is replaced when there is progress data and emptied otherwise, as in the monthly view.
        if (yearlySummary != null && yearlySummary.getProgress_data() != null && yearlySummary.getProgress_data().size() > 0) {
            adapter.setData(yearlySummary.getProgress_data());
            adapter.notifyDataSetChanged();
        } else {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }

        if ((yearlySummary != null && yearlySummary.getGraph_data() != null && yearlySummary.getGraph_data().size() > 0) || (yearlySummary != null && yearlySummary.getProgress_data() != null && yearlySummary.getProgress_data().size() > 0)) {
            coordinatorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            coordinatorLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the chart as a bare line: no grid, axis lines, axis labels or legend, with touch
     * and scaling turned off. The viewport offsets are fixed pixel insets for left, top, right and
     * bottom, and they leave room for the value labels above each point.
     */
    public void setViews(View view) {
        breakdownChart = (LineChart) view.findViewById(R.id.breakdown_chart);
        breakdownChart.getAxisLeft().setDrawGridLines(false);
        breakdownChart.getAxisLeft().setDrawLabels(false);
        breakdownChart.getAxisLeft().setDrawAxisLine(false);

        breakdownChart.getAxisRight().setDrawGridLines(false);
        breakdownChart.getAxisRight().setDrawAxisLine(false);
        breakdownChart.getAxisRight().setDrawLabels(false);

        breakdownChart.getXAxis().setDrawGridLines(false);
        breakdownChart.getXAxis().setEnabled(false);
        breakdownChart.getXAxis().setDrawLabels(false);
        breakdownChart.getLegend().setEnabled(false);

        breakdownChart.setDescription("");
        breakdownChart.setScaleEnabled(false);
        breakdownChart.moveViewToX(200f);
        breakdownChart.setTouchEnabled(false);
        breakdownChart.getLegend().setEnabled(false);
        breakdownChart.setViewPortOffsets(120f, 55f, 120f, 20f);
        // Until a dataset is set, the chart shows the loading text as its no-data message.
        breakdownChart.setNoDataText(getResources().getString(R.string.loading));

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout_breakdown);
        errorView = view.findViewById(R.id.includer_something_wrong);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        savingText = (TextView) view.findViewById(R.id.tv_breakdown_saving);
        savingTitle = (TextView) view.findViewById(R.id.tv_total_saving_title);
        savingsRecycler = (RecyclerView) view.findViewById(R.id.recycler_savings_breakdown);
        // The adapter starts with null data and is filled later by the redraw methods.
        adapter = new AdaptorSavingBreakDownRecyclerView(getActivity(), null);
        savingsRecycler.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        savingsRecycler.setLayoutManager(llm);
        thisMonthRadio = (RadioButton) view.findViewById(R.id.rb_this_month_breakdown);
        // The radio is checked before the listener is attached, so this initial check neither
        // triggers a redraw with no data nor logs an analytics event.
        thisMonthRadio.setChecked(true);
        thisMonthRadio.setOnCheckedChangeListener(this);

        // Sends a screen-open event, prefixed with the user's location name, each time the view is
        // created.
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - savings_breakdown", "savings_breakdown");
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_saving_break_down);
        setupRefreshListener();
        swipeRefresh.setSoundEffectsEnabled(true);
        // The refresh spinner cycles through these four colours.
        swipeRefresh.setColorSchemeResources(R.color.color_orange,R.color.color_red,
                com.quavalio.R.color.color_blue,R.color.color_green);
        // Assigned last, but it is only used after setViews has returned.
        progressBar = view.findViewById(R.id.progressBar_saving_breakdown);
    }

    /**
     * Requests the lifetime summary. Its requestStarted does nothing, so only the monthly request
     * turns on the refresh spinner.
     */
    private void requestYearlySummary() {
        ApisRequestManager.hitRedemptionSummeryApi(false, new VolleyRequestListener() {
            @Override
            public void requestStarted() {

            }

            @Override
            public void requestCompleted(Object response) {
                try {
                    ModelRedemptionSummeryResponse modelRedemptionSummeryResponse = (ModelRedemptionSummeryResponse) response;
                    // Only a status-200 response replaces yearlySummary. Any other status leaves
                    // the previous data in place.
                    if (modelRedemptionSummeryResponse != null && modelRedemptionSummeryResponse.getHttp_response() == 200) {
                        yearlySummary = modelRedemptionSummeryResponse.getData();
                        // When the monthly view is selected, the data is only stored. It is drawn
                        // later, when the user toggles to the lifetime view.
                        if (!thisMonthRadio.isChecked()) {
                            setChartDataForYearSummery();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both requests write the same refresh state, progress bar and error view, so the
                // request that finishes last decides what is shown. A monthly failure can
                // therefore be hidden by a later yearly success.
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // A null or non-200 response shows the error view, as a failed request does.
                errorView.setVisibility(response instanceof ModelRedemptionSummeryResponse
                        && ((ModelRedemptionSummeryResponse) response).getHttp_response() == 200 ? View.GONE : View.VISIBLE);
            }

            // On a network error the stored summary and the chart are left as they were. Only the
            // loading indicators and the error view change.
            @Override
            public void requestEndedWithError(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The error view is hidden first, so a stale error does not remain while both requests run.
     * The requests are sent one after the other, and their responses may arrive in either order.
     */
    private void refreshData() {
        errorView.setVisibility(View.GONE);
        requestMonthlySummary();
        requestYearlySummary();

    }

    /**
     * Swipe-to-refresh repeats both requests, not only the one for the view on screen.
     */
    private void setupRefreshListener() {
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshData();
                    }
                }
        );
    }

    /**
     * Requests the monthly summary and turns on the refresh spinner when the request starts. The
     * yearly request has no such step.
     */
    private void requestMonthlySummary() {
        ApisRequestManager.hitRedemptionSummeryApi(true, new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                swipeRefresh.setRefreshing(true);
            }

            @Override
            public void requestCompleted(Object response) {
                try {
                    ModelRedemptionSummeryResponse modelRedemptionSummeryResponse = (ModelRedemptionSummeryResponse) response;
                    // Only a status-200 response replaces monthlySummary. Any other status leaves
                    // the previous data in place.
                    if (modelRedemptionSummeryResponse != null && modelRedemptionSummeryResponse.getHttp_response() == 200) {
                        monthlySummary = modelRedemptionSummeryResponse.getData();
                        // When the lifetime view is selected, the data is only stored. It is drawn
                        // later, when the user toggles back to the monthly view.
                        if (thisMonthRadio.isChecked()) {
                            setChartDataForMonthlySummery();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // A null or non-200 response shows the error view, as a failed request does.
                errorView.setVisibility(response instanceof ModelRedemptionSummeryResponse
                        && ((ModelRedemptionSummeryResponse) response).getHttp_response() == 200 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clears the chart and also empties the list. Both redraw methods then set the list data again
     * from the summary after calling this.
     */
    private void clearChart() {
        breakdownChart.setNoDataText(getResources().getString(R.string.loading));
        breakdownChart.clear();
        if (adapter != null) {
            adapter.setData(null);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rounds to a whole number with comma grouping, and never returns less than "1" for a positive
     * amount. For example, 0.3 gives "1", 0 or -5 gives "0", and 1234567.6 gives "1,234,568".
     */
    private String formatAmount(double amount) {
        if (amountFormat == null) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
            amountFormat = new DecimalFormat("###,###,###,###", symbols);
        }
        // Positive amounts up to 1 would otherwise round to "0" or "1". They are forced to "1" so
        // a small positive saving never shows as zero.
        if (amount <= 1 && amount > 0) {
            return "1";
        } else if (amount <= 0) {
            return "0";
        }

        // The pattern has no fraction digits, so DecimalFormat rounds with its default HALF_EVEN
        // mode. For example, 2.5 gives "2" and 3.5 gives "4".
        return amountFormat.format(amount);

    }
}
