/*
 * Builds the home screen: it reads the member id and status from shared preferences, wires views
 * and click handling, and fills them from several asynchronous calls. The market list reaches the
 * screen through Room: marketListModel() fetches markets and stores them, and the Room observer
 * registered in init() rebuilds the adapter from the first cached row. Most state lives in static
 * fields (views, context, market and payment data), so the static fetch methods work only after
 * onCreateView has set view, context and roomViewModel. The adapter gets this fragment as its
 * click listener, and onClick uses the tapped view's tag as an index into marketList.
 * Pull-to-refresh runs the fetches again.
 */
package com.bravenix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravenix.Activity.ChartActivity;
import com.bravenix.Activity.GameCategoriesActivity;
import com.bravenix.Activity.HomePageActivity;
import com.bravenix.Activity.SpinnerGameActivity;
import com.bravenix.Activity.StarLineWinningHistoryActivity;
import com.bravenix.AdapterClasses.MarketListAdapter;
import com.bravenix.Chat.ChatActivity;
import com.bravenix.Classes.ProgressBar;
import com.bravenix.Connection.ApiConfig;
import com.bravenix.Connection.AppConfig;
import com.bravenix.Models.DataResponse;
import com.bravenix.Models.MarketListModel;
import com.bravenix.Models.PaymentDetailsModel;
import com.bravenix.Models.ReferDetailModel;
import com.bravenix.Models.TabGameList;
import com.bravenix.Mvvm.DataViewModel;
import com.bravenix.R;
import com.bravenix.RoomDatabase.MarketDetailsListTable;
import com.bravenix.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public static RecyclerView marketListRecycler;
    public static LinearLayoutManager llm;
    public static MarketListAdapter adapter;
    /**
     * Written by the Room observer and by marketListModel(), and indexed by onClick with a row's
     * tag position. A tap therefore reads the right market only while this holds the list the
     * adapter was built with.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    /**
     * Set to the host activity in onCreateView. The static network callbacks use it for toasts,
     * and takeGameList() also uses it to start an activity.
     */
    public static Context context;
    public static int position;
    public static View view;
    /**
     * Holds this fragment so the Room observer can hand it to every new MarketListAdapter it
     * builds.
     */
    public static View.OnClickListener onClickListener;
    public static ProgressBar progressBar;
    public static String memberId, marketId, status, memberStatus, marketName, marketStatus;
    public static LinearLayout front_market, roulatteGame, startLineLayout;
    public static CountDownTimer countDownTimer;
    public static int count = 30;
    public static TextView timer, paddingUserTextView;
    public static TextView title;
    public static String titleString, subTitleString;
    /**
     * Payment details from the first entry. Both fetchSavePaymentList() and the observer in
     * mutablelivedata() write them.
     */
    public static List<PaymentDetailsModel> paymentList = new ArrayList<>();
    public static String paytmNumberString, accountNumberString, ifscCodeString, bankNameString, branchAddressString, accountHolderNameString, googlePayNumString, phonePeNumString;
    /**
     * Holds the tab games from the last successful takeGameList() answer.
     */
    public static List<TabGameList> list = new ArrayList<>();
    DataViewModel mainViewModel;
    SwipeRefreshLayout homePageSwipe;
    public static RoomViewModel roomViewModel;
    public static TextView chatWhatsappNumber,dailNumber;
    public static LinearLayout linear_layoutWhatsapp,dailPhoneNumberLinearLayout;
    LinearLayout layout_chat;
    /**
     * Read from preferences in chat() and dail(), and used by their click handlers.
     */
    public static String whatsappNumber,mobileNum;
    LinearLayout payment_option_ly;
    LinearLayout btn_addpoint,btn_withdrawlpoints;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stored before init(), which finds every child view through this static.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        onClickListener = this;
        // Missing keys give empty strings. An empty memberStatus falls into the else branch of the
        // first check in init(), so the games and payment options stay visible.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        memberStatus = sharedPreferences.getString("CustomerStatus", "");
        progressBar = new ProgressBar(getActivity());
        context = getActivity();
        // Runs first because it looks up the views that dail(), chat() and titleGameOffers() write
        // to.
        init();
        mutablelivedata();
        dail();
        chat();
        titleGameOffers();
        // Needed for the marquee scrolling of the offer title
        title.setSelected(true);
        // A second status check, on HomePageActivity.member_status rather than the stored
        // preference. It runs after init(), so it overrides init's choices: pending or banned
        // members lose the star line and chat layout and see the pending text. The Active branch
        // leaves the star line as init() set it.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending") || HomePageActivity.member_status.equalsIgnoreCase("banned")) {
            startLineLayout.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            layout_chat.setVisibility(View.GONE);
        } else if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            layout_chat.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void init() {
        // Set true here and set false by HowToPlayFragment.
        HomePageActivity.isHomeFragment = true;
        // Scoped to this fragment, so the Room data lives as long as the fragment does.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        roulatteGame = view.findViewById(R.id.roulatteGame);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe =  view.findViewById(R.id.homePageSwipe);
        layout_chat = view.findViewById(R.id.layout_gamedetail);
        btn_addpoint=view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints=view.findViewById(R.id.btn_withdrawlpoints);
        payment_option_ly=view.findViewById(R.id.payment_option_ly);
        startLineLayout.setOnClickListener(this);
        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);

        roulatteGame.setOnClickListener(this);
        timer = view.findViewById(R.id.timerCount);
        front_market = view.findViewById(R.id.front_market);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        // Retrofit calls back on the main thread after this method returns, so the Room observer
        // registered below is in place before the answer can be stored.
        marketListModel();

        linear_layoutWhatsapp=view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber=view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout=view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber=view.findViewById(R.id.dailNumber);
        title = view.findViewById(R.id.ti);
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        });


        swaipRefreshMethod();
        // Pending members see neither the games nor the payment buttons, only the pending text.
        // Any other status, including an empty one, sees them.
        if (memberStatus.equalsIgnoreCase("pending")) {
            startLineLayout.setVisibility(View.GONE);
            roulatteGame.setVisibility(View.GONE);
            paddingUserTextView.setVisibility(View.VISIBLE);
            payment_option_ly.setVisibility(View.GONE);
        } else  {
            startLineLayout.setVisibility(View.VISIBLE);
            roulatteGame.setVisibility(View.VISIBLE);
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);
        }
        // Overlaps the check above. For Active it also shows the payment options and hides the
        // pending text, and other statuses keep what the first check set.
        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);
        }

        // The market list shown is the one cached in Room; marketListModel() refreshes that cache
        roomViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                // A null or empty table leaves the current adapter in place. Only row 0 is read,
                // and each change builds a new layout manager and adapter rather than updating the
                // old ones.
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    // Replacing the shared list keeps onClick's indexes in line with the rows the
                    // new adapter shows.
                    marketList = marketDetailsListTables.get(0).getMarketListModels();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener,memberStatus);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {


            }
        });

    }

    /**
     * This is static and depends on roomViewModel and context already being set by onCreateView. A
     * success response with markets replaces marketList at once and also caches it in Room, which
     * redraws the list through the observer in init().
     */
    public static void marketListModel() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // Writes the shared static status field, which fetchSavePaymentList() also
                    // writes.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        final List<MarketListModel> markets = response.body().getMarketList();
                        // marketId defaults to the first market. An empty list is not cached and
                        // leaves marketList as it is, so row taps still index the list on screen.
                        if (markets.size() > 0) {
                            marketList = markets;
                            marketId = marketList.get(0).getMarketId();
                            // The Room insert runs off the main thread, with this answer's list: the
                            // static may meanwhile be set again by the Room observer.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(markets);
                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);
                                }
                            });
                        }

                    } else {
                        // Shown when the server answers but reports a status other than success.
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Rows from the market list must carry their position as the plain tag. The cast to
        // Integer and the list lookup both depend on it.
        if (v.getId() == R.id.game_list_linear_layout) {
            position = (Integer) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
            // Active and Close markets both open GameCategoriesActivity with the same three
            // extras. A Betting market opens nothing; instead the row shakes and the phone
            // vibrates for 500 ms. Any other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")){
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                // The row view to animate is stored on the clicked view under this resource key,
                // apart from the position tag.
                View view = (View) v.getTag(R.integer.game_list_recycler_position);
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        } else if (v.getId() == R.id.roulatteGame) {
            Intent intent = new Intent(getActivity(), SpinnerGameActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.startLineLayout) {
            Intent intent = new Intent(getActivity(), StarLineWinningHistoryActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.img_graph) {
            // The chart button follows the same plain-tag position rule as market rows, and the
            // chart gets only the market id.
            position = (Integer) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("MarketId", marketId);
            startActivity(intent);
        }
        else if (v.getId() == R.id.btn_addpoint) {
            // Both point buttons swap their screen into nav_host_fragment and add it to the back
            // stack, so Back returns to this home screen.
            Fragment fragment = new AddFundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, fragment).addToBackStack("fragBack").commit();

        } else if (v.getId() == R.id.btn_withdrawlpoints) {
            Fragment fragment = new WithdrawPointsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, fragment).addToBackStack("fragBack").commit();

        }

    }

    /**
     * On success, stores the tab games in list and opens GameCategoriesActivity through the static
     * context. marketStatus comes from the static field last set by onClick, not from a parameter.
     */
    public static void takeGameList(String marketId, String marketName) {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // This local status hides the static field, so this call does not overwrite
                    // it.
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list = response.body().getTabGameLists();

                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus", marketStatus);
                        intent.putExtra("marketId", marketId);
                        intent.putExtra("marketName", marketName);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the first payment entry is copied into the static strings; an empty list copies none.
     * mutablelivedata() fills the same fields, so whichever result arrives last wins.
     */
    public static void fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Uses the memberId read in onCreateView. Pull-to-refresh calls this again.
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        // paymentList is replaced even when the answer is empty, while the strings
                        // below keep their earlier values.
                        paymentList = response.body().getMemberPaymentList();
                        if (paymentList.size() > 0) {
                            paytmNumberString = paymentList.get(0).getPaytmNum();
                            googlePayNumString = paymentList.get(0).getGooglePayNum();
                            phonePeNumString = paymentList.get(0).getPhonePayNum();
                            accountHolderNameString = paymentList.get(0).getAccountHolderName();
                            accountNumberString = paymentList.get(0).getAccountNum();
                            ifscCodeString = paymentList.get(0).getIfscCode();
                            bankNameString = paymentList.get(0).getBankName();
                            branchAddressString = paymentList.get(0).getBranchName();
                        }
                    } else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The tel: URI is built once, here, so a number saved to preferences later is picked up only
     * when the view is created again. ACTION_DIAL opens the dialer with the number filled in and
     * does not place the call.
     */
    public void dail(){
        SharedPreferences prefs = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = prefs.getString("mobileNumber", "");
        dailNumber.setText(mobileNum);
        final String mobileNumber = "tel:" + mobileNum;
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(mobileNumber));
                startActivity(intent);
            }
        });
    }

    public void chat(){
        SharedPreferences prefs1 = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        // The preference file and key are read exactly as spelled here. An absent key gives an
        // empty number.
        whatsappNumber = prefs1.getString("whatesappNumber", "");
        chatWhatsappNumber.setText(whatsappNumber);
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The country code +91 is put in front of the stored number, so a stored
                    // ten-digit number becomes +91 followed by those ten digits in the phone
                    // parameter.
                    String toNum = "+91"+whatsappNumber;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("http://api.whatsapp.com/send?phone="+toNum));
                    startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),"it may be dont have whatsapp application",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * On success, the marquee shows the sub-title; titleString is only kept in its static field.
     * The pending-member text is also taken from this response, so it changes only after this call
     * succeeds.
     */
    public static void titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        String paddingUserString = response.body().getPanddingUserText();
                        paddingUserTextView.setText(paddingUserString);

                    } else {
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Gets the same DataViewModel instance as init() for this fragment. A null or empty emission
     * changes nothing, unlike fetchSavePaymentList(), which replaces paymentList even when it is
     * empty.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {

            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {
                    paymentList = paymentDetailsModels;
                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();
                }
            }
        });

    }

    /**
     * The spinner is hidden before the calls start and does not wait for them. A refresh reruns
     * the market, payment and offer fetches plus two static refreshes on HomePageActivity.
     */
    private void swaipRefreshMethod() {
        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homePageSwipe.setRefreshing(false);
                marketListModel();
                fetchSavePaymentList();
                titleGameOffers();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();
            }
        });
    }

}
