/*
 * Binds market rows showing name, winning number, open and close times, a live countdown, and a
 * betting status with matching play or close controls. Each holder owns its CountDownTimer and
 * Shimmer so a rebind can stop them before starting new ones. All countdowns are measured from
 * listSetAt, which the constructor and setData record. Graph taps go to the one shared click
 * listener with the row position as the view tag, and card taps do too, except that closed markets
 * swap the card listener for a vibration and rows for a "pending" member get no card listener in
 * the bind.
 */
package com.bravenix.AdapterClasses;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravenix.Models.MarketListModel;
import com.bravenix.R;
import com.bravenix.Utility.VibratorUtils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MarketListAdapter extends RecyclerView.Adapter<MarketListAdapter.Holder> {
    List<MarketListModel> marketList;
    /**
     * Overwritten on each bind, so it holds the market bound last; the timer callbacks read only
     * their own holder.
     */
    MarketListModel model;
    /**
     * Shared across binds and reassigned per row before use, so they hold the values of the last
     * bound market.
     */
    String bettingStatus,market_type_string;
    public Context context;
    View.OnClickListener onClickListener;
    int count = 30;
    Handler handler;
    String memberStatus;
    private int lastPosition = -1;
    CountDownTimer countDownTimer;
    /**
     * Time since boot when the list was set; unlike wall-clock time it doesn't jump when the
     * device clock changes.
     */
    long listSetAt = SystemClock.elapsedRealtime();

    public MarketListAdapter(Context context, List<MarketListModel> marketList, View.OnClickListener onClickListener, String memberStatus) {
        this.context = context;
        this.marketList = marketList;
        this.onClickListener = onClickListener;
        this.memberStatus = memberStatus;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_raw, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        // Both stop views vibrate when tapped; they are made visible only for closed markets
        // below.
        holder.starLinestop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorUtils.vibrate(context);
            }
        });
        holder.txt_stopstarline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorUtils.vibrate(context);
            }
        });

        model = marketList.get(position);

        // Each bind stops the holder's old timer and shimmer and counts down this position's
        // market; a market with no time left shows no count.
        if (holder.counttimer != null) {
            holder.counttimer.cancel();
        }
        if (holder.shimmer != null) {
            holder.shimmer.cancel();
        }
        // Cleared so a recycled row never shows the previous market's count before this timer's
        // first tick.
        holder.timer.setText("");
        // getDuration is the minutes left when the list was set, and the timer ticks once per second.
        holder.counttimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(model.getDuration()) - (SystemClock.elapsedRealtime() - listSetAt), 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                // For 5,370,000 ms: hours 1, minutes 89 % 60 = 29, seconds 5,370 − 89 × 60 = 30,
                // shown as "01 : 29 : 30"; Locale.ENGLISH keeps the digits ASCII.
                holder.timer.setText(String.format(Locale.ENGLISH, "%02d : %02d : %02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) % TimeUnit.HOURS.toMinutes(1),
                        seconds - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                );

            }

            // Nothing happens at the end, so the label keeps the last text onTick wrote.
            public void onFinish() {
            }
        }.start();
        if (marketList != null)
        {
            market_type_string = model.getMarket_type();
            holder.marketName.setText(model.getMarketName());
            holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
            // The winning number gets an endlessly repeating shake every time the row binds.
            setAnimation(holder.marketWinningNumber, position);
            holder.marketOpenTime.setText(model.getMarketOpenTime());

            // A null close time hides the view; the pending branch below makes it visible again.
            if (model.getMarketCloseTime() == null) {
                holder.marketCloseTime.setVisibility(View.GONE);
            } else {
                holder.marketCloseTime.setVisibility(View.VISIBLE);
                holder.marketCloseTime.setText(model.getMarketCloseTime());
            }

            bettingStatus = model.getMarketActiveStatus();

            holder.img_graph.setOnClickListener(onClickListener);
            // The position tag lets the shared listener tell which row's graph was tapped.
            holder.img_graph.setTag(position);

            // "delhi" markets (case ignored) show getDelhiNumber and put the open time in
            // delhi_time, hiding marketOpenTime. Other markets hide delhi_time.
            if (market_type_string.equalsIgnoreCase("delhi"))
            {
                holder.marketWinningNumber.setText(model.getDelhiNumber());
                holder.delhi_time.setVisibility(View.VISIBLE);
                holder.marketOpenTime.setVisibility(View.GONE);
                holder.delhi_time.setText(model.getMarketOpenTime());
            }
            else
            {
                holder.marketWinningNumber.setText(model.getMarketTodayOpenNumber());
                holder.delhi_time.setVisibility(View.GONE);
                holder.marketOpenTime.setVisibility(View.VISIBLE);
            }

            // Compared ignoring case; a pending member sees times, graph and countdown, but no
            // play label, stop label or status label.
            if (memberStatus.equalsIgnoreCase("pending"))
            {
                holder.layout_relative.setVisibility(View.VISIBLE);
                // Shown even for delhi markets, so a pending delhi row displays both
                // marketOpenTime and delhi_time.
                holder.marketOpenTime.setVisibility(View.VISIBLE);
                holder.marketCloseTime.setVisibility(View.VISIBLE);
                holder.img_graph.setVisibility(View.VISIBLE);
                holder.timer.setVisibility(View.VISIBLE);
                holder.txt_play.setVisibility(View.GONE);
                holder.txt_stopstarline.setVisibility(View.GONE);
                holder.marketBettingStatus.setVisibility(View.GONE);

                holder.marketName.setText(model.getMarketName());
            }
            else
            {
                holder.marketName.setText(model.getMarketName());
                // Non-pending rows prefix the times with "Open " and "Close "; a null close time
                // gives "Close null", which the check above keeps hidden.
                holder.marketOpenTime.setText("Open " + model.getMarketOpenTime());
                holder.marketCloseTime.setText("Close "+model.getMarketCloseTime());

                bettingStatus = model.getMarketActiveStatus();

                market_type_string = model.getMarket_type();

                holder.img_graph.setOnClickListener(onClickListener);
                holder.img_graph.setTag(position);
                holder.img_graph.setVisibility(View.VISIBLE);
                holder.timer.setVisibility(View.VISIBLE);

                // Only delhi markets make the status label visible here; for others it keeps the
                // visibility the recycled view had.
                if (market_type_string.equalsIgnoreCase("delhi"))
                {
                    holder.marketBettingStatus.setVisibility(View.VISIBLE);
                }
                holder.game_list_linear_layout.setOnClickListener(onClickListener);
                holder.game_list_linear_layout.setTag(position);
                // setTag with a key needs an app resource id, which
                // R.integer.game_list_recycler_position supplies; the card stores itself under
                // that key alongside the position tag.
                holder.game_list_linear_layout.setTag(R.integer.game_list_recycler_position, holder.game_list_linear_layout);


                // Matched ignoring case. Active and Close get the play look, and Removed or
                // betting get the closed look. Any other value leaves these views as the recycled
                // holder had them.
                if (bettingStatus.equalsIgnoreCase("Active") || bettingStatus.equalsIgnoreCase("active"))
                {
                    holder.marketBettingStatus.setText("Market Running");
                    // Any exception from the color lookup is swallowed, and the label keeps its
                    // old background.
                    try {
                        holder.marketBettingStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.green_color));

                    } catch (Exception e) {
                    }

                    holder.starLinestop.setVisibility(View.GONE);
                    holder.txt_play.setText("Play");
                    // Starts a shimmer on the status label and the flashing play background; the
                    // shimmer is kept in the holder so the next bind cancels it.
                    setAnimation(holder);
                    holder.img_play.setVisibility(View.VISIBLE);
                    holder.txt_stopstarline.setVisibility(View.GONE);

                } else if (bettingStatus.equalsIgnoreCase("Close") || bettingStatus.equalsIgnoreCase("close"))
                {
                    holder.marketBettingStatus.setText("Market Only Close Time");
                    // Resource id 0 removes the background, so no color from an earlier bind
                    // shows.
                    holder.marketBettingStatus.setBackgroundResource(0);
                    try
                    {
                        holder.marketBettingStatus.setTextColor(ContextCompat.getColor(context, R.color.text_color2));
                    } catch (Exception e)
                    {
                    }

                    holder.starLinestop.setVisibility(View.GONE);
                    holder.txt_play.setText("Play");
                    setAnimation(holder);
                    holder.img_play.setVisibility(View.VISIBLE);
                    holder.txt_stopstarline.setVisibility(View.GONE);


                } else if (bettingStatus.equalsIgnoreCase("Removed") || bettingStatus.equalsIgnoreCase("betting"))
                {

                    holder.marketBettingStatus.setText("Market Close");
                    try
                    {
                        holder.marketBettingStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.error_color_material_dark));
                    } catch (Exception e)
                    {
                    }

                    holder.txt_play.setText("Close");
                    // Red replaces the flashing background an earlier bind may have set on this
                    // recycled label.
                    holder.txt_play.setBackgroundResource(R.color.red_color);
                    holder.starLinestop.setVisibility(View.VISIBLE);
                    holder.img_play.setVisibility(View.GONE);
                    holder.txt_stopstarline.setVisibility(View.VISIBLE);

                    // Replaces the shared listener set above, so tapping a closed market only
                    // vibrates.
                    holder.game_list_linear_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VibratorUtils.vibrate(context);
                        }
                    });
                }
            }
        }


    }

    /**
     * Loads a fresh shake animation per call and repeats it without end; lastPosition records the
     * position passed in.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_text);
        animation.setRepeatCount(Animation.INFINITE);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    /**
     * A new Shimmer is made per call and stored on the holder, where onBindViewHolder cancels it
     * on the next bind.
     */
    private void setAnimation(Holder holder) {
        holder.shimmer = new Shimmer();
        holder.shimmer.start(holder.marketBettingStatus);
        holder.txt_play.setBackgroundResource(R.drawable.flash_background);
        // The cast needs flash_background to inflate as an AnimationDrawable; any other drawable
        // type would throw ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable) holder.txt_play.getBackground();
        frameAnimation.start();
    }

    /**
     * Resetting listSetAt makes each row's getDuration count from now; notifyDataSetChanged then
     * rebinds every row, restarting all timers.
     */
    public void setData(List<MarketListModel> marketList) {
        this.marketList = marketList;
        listSetAt = SystemClock.elapsedRealtime();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return marketList.size();
    }

    /**
     * Each holder keeps its own timer and shimmer so a rebind can stop the ones it started
     * earlier.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        TextView marketName, marketWinningNumber, marketOpenTime, marketCloseTime, txt_play, txt_stopstarline,delhi_time;
        ShimmerTextView marketBettingStatus;
        ImageView img_graph, img_play, starLinestop;
        CardView game_list_linear_layout;
        TextView timer;
        CountDownTimer counttimer;
        Shimmer shimmer;
        RelativeLayout layout_relative, layout_play, layoutStatusBack;

        public Holder(@NonNull View itemView) {
            super(itemView);

            marketName = itemView.findViewById(R.id.market_name);
            marketWinningNumber = itemView.findViewById(R.id.market_winning_number);
            marketOpenTime = itemView.findViewById(R.id.market_open_time);
            marketCloseTime = itemView.findViewById(R.id.market_close_time);
            marketBettingStatus = itemView.findViewById(R.id.market_betting_status_title);
            game_list_linear_layout = itemView.findViewById(R.id.game_list_linear_layout);
            img_graph = itemView.findViewById(R.id.img_graph);
            timer = itemView.findViewById(R.id.timer);
            img_play = itemView.findViewById(R.id.img_play);
            txt_play = itemView.findViewById(R.id.txt_play);
            layout_relative = itemView.findViewById(R.id.layoutBetting);
            txt_stopstarline = itemView.findViewById(R.id.txt_stopstarline);
            starLinestop = itemView.findViewById(R.id.starLinestop);
            delhi_time = itemView.findViewById(R.id.delhi_time);
        }
    }
}
