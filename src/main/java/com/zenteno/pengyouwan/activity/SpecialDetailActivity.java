/*
 * Shows one sale item fetched from the server and keeps its sale state current on screen. The item
 * passed in the intent seeds a background request. handleWorkerMessage runs that request and
 * reports loading, success or failure as UI messages, and handleMessage updates the tips layout
 * and calls bindCommodity. bindCommodity replaces the stored item with the server copy, fills the
 * views for one of three status branches, and may start a countdown that reposts itself every
 * second through countdownMessage. When the countdown reaches zero the screen either reloads from
 * the server or redraws, and buy and refresh clicks are handled by separate listener classes that
 * read this activity's package-private fields.
 */
package com.zenteno.pengyouwan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.CommodityDetailApi;
import app.dialog.ContactDialog;
import appcore.AppConfig;
import app.util.ImageLoader;
import app.util.ImageUtils;

import com.zenteno.framwork.base.AppException;
import com.zenteno.pengyouwan.base.BaseCommonTitleFragmentActivity;
import com.zenteno.pengyouwan.entity.Channel;
import com.zenteno.pengyouwan.entity.Commodity;
import com.zenteno.pengyouwan.hqg.R;
import com.zenteno.pengyouwan.ui.widget.TipsLayout;
import com.zenteno.pengyouwan.ui.widget.URLSpanNoUnderline;

import java.text.SimpleDateFormat;

public class SpecialDetailActivity extends BaseCommonTitleFragmentActivity implements ImageLoader.ImageLoadCallback {

    /**
     * This is a UI-only message id. It must differ from the other ids in handleMessage, and it can
     * serve as a case label because it is a constant expression.
     */
    private final int countdownMessage = 0xAB1;

    /**
     * The item being shown. It starts as the intent's copy and is replaced by each successful
     * load; the buy listener reads its status.
     */
    Commodity commodity;

    private ImageView iconView;

    private TextView nameView;

    private TextView belongToView;

    private TextView descView;

    private TextView timeView;

    private TextView leftView;

    private TextView priceView;

    private TextView includeView;

    private View advanceInfoLayout;

    private View normalInfoLayout;

    private TextView advanceNameView;

    private TextView advancePriceView;

    private TextView advanceTimeView;

    private TextView advanceRightView;

    private TextView advanceBottomView;

    private TipsLayout tipsLayout;

    private TextView appView;

    private ImageLoader imageLoader;
    /**
     * initWarningDialog creates this on the buy listener's first warning, and it is reused
     * afterwards.
     */
    ContactDialog warningDialog;

    /**
     * The buy listener compares the clicked view with this button by identity.
     */
    Button submitButton;

    private ImageView endIconView;
    /**
     * Message ids shared between handleWorkerMessage and handleMessage; each id must stay unique.
     */
    private final int loadingMessage = 32;
    private final int loadSuccessMessage = 33;
    private final int loadFailedMessage = 34;
    /**
     * These two ids are package-private because the buy and refresh listeners post them.
     */
    final int toAddressMessage = 36;
    final int requestMessage = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        // bindViews must run before initData, because initData sets a listener on tipsLayout.
        bindViews();
        initData();
    }

    private void initData() {
        setTitleText("特卖详情");
        // The key is the simple class name, which is the key createIntent writes. A missing item
        // ends the activity with an exception.
        commodity = getIntent().getParcelableExtra(Commodity.class.getSimpleName());
        if (commodity == null) {
            throw new IllegalArgumentException("commodity is null");
        }
        tipsLayout.setOnRefreshButtonClickListener(new SpecialDetailRefreshClickListener(this));

        // imageLoader is created before the request is posted, because bindCommodity uses it when
        // the result arrives.
        imageLoader = new ImageLoader();
        // The request runs in handleWorkerMessage on the background side; results come back as UI
        // messages.
        sendEmptyBackgroundMessage(requestMessage);
    }

    private void bindViews() {
        belongToView = (TextView) findViewById(R.id.tv_belong_to);
        descView = (TextView) findViewById(R.id.tv_commodity_desc);
        endIconView = (ImageView) findViewById(R.id.iv_special_end);
        timeView = (TextView) findViewById(R.id.tv_game_time);
        leftView = (TextView) findViewById(R.id.tv_game_left);
        includeView = (TextView) findViewById(R.id.tv_commodity_include);
        nameView = (TextView) findViewById(R.id.tv_game_name);
        advanceNameView = (TextView) findViewById(R.id.tv_game_name_advance);
        advancePriceView = (TextView) findViewById(R.id.tv_game_price_advance);
        advanceTimeView = (TextView) findViewById(R.id.tv_game_time_advance);
        advanceRightView = (TextView) findViewById(R.id.tv_game_right_advance);
        advanceBottomView= (TextView) findViewById(R.id.tv_game_bottom_advance);
        priceView = (TextView) findViewById(R.id.tv_game_price);
        submitButton = (Button) findViewById(R.id.btn_submit);
        iconView = (ImageView) findViewById(R.id.iv_game_icon);
        tipsLayout = (TipsLayout) findViewById(R.id.custom_tipslayout);
        advanceInfoLayout = findViewById(R.id.rl_app_info_advance);
        normalInfoLayout = findViewById(R.id.rl_app_info_normal);
        appView = (TextView) findViewById(R.id.tv_app);

        submitButton.setOnClickListener(buyClickListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so bindViews gets a non-null
     * listener even though this field is declared below it.
     */
    private View.OnClickListener buyClickListener = new SpecialDetailBuyClickListener(this);

    /**
     * Sets only the title and the button text; each caller sets the content text before showing
     * the dialog.
     */
    final void initWarningDialog() {
        warningDialog = new ContactDialog(this);
        warningDialog.setTitleText("温馨提示");
        warningDialog.setOkButtonText("知道了");
    }



    @Override
    public void handleWorkerMessage(Message message) {
        switch (message.what) {
            case requestMessage:
                // Loading is reported first, so the tips layout changes before the request runs.
                sendEmptyUiMessage(loadingMessage);
                CommodityDetailApi detailApi = new CommodityDetailApi();
                try {
                    // The channel id is part of the request, so commodity.getChannel() must be
                    // non-null here.
                    CommodityDetailApi.CommodityDetailResult result = detailApi.requestCommodityDetail(commodity.getId(), commodity.getSaleType(), commodity.getMarketPrice(), commodity.getChannel().getId());
                    // A null result and an unsuccessful result both count as failure, and so does
                    // an AppException below.
                    if (result == null || !result.isSuccess()) {
                        sendEmptyUiMessage(loadFailedMessage);
                    } else {
                        Message messageDetail = Message.obtain();
                        messageDetail.what = loadSuccessMessage;
                        // The fresh Commodity travels in obj. bindCommodity rejects null, so a
                        // successful result must carry one.
                        messageDetail.obj = result.getCommodity();
                        sendUiMessage(messageDetail);
                    }
                } catch (AppException e) {
                    sendEmptyUiMessage(loadFailedMessage);
                    e.printStackTrace();
                }
                break;
            case toAddressMessage:
                // Opens the address screen for the current item, which after a load is the server
                // copy.
                startActivity(ShoppingAddressActivity.createIntent(this, commodity));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case loadingMessage:
                tipsLayout.setState(1);
                break;
            case loadSuccessMessage:
                tipsLayout.showContent();
                bindCommodity((Commodity) msg.obj);
                break;
            case loadFailedMessage:
                tipsLayout.setState(2);
                break;
            case countdownMessage:
                updateCountdown();
                break;
            default:
                break;
        }
        // The base handler still receives every message after this switch, including those handled
        // here.
        super.handleMessage(msg);
    }

    /**
     * These hold the remaining countdown time in ms and its text prefix. bindCommodity sets both
     * before calling updateCountdown, and the prefix decides what happens at zero.
     */
    long countdownMillis = 0;
    String countdownPrefix = "";

    /**
     * One countdown tick. It shows the remaining time and reposts itself every second. Once no
     * time is left it stops: a finished "end" countdown reloads from the server, and a finished
     * "start" countdown redraws.
     */
    private void updateCountdown() {
        // Each tick subtracts a full second. So 2500 ms shows 2, then 1, then 0 seconds, and the
        // next tick finds -500 and stops.
        if (countdownMillis > 0) {
            // The count is a duration: 3725000 ms shows as 01小时02分05秒, 90000000 ms as 25小时00分00秒.
            leftView.setText(countdownPrefix + String.format("%02d小时%02d分%02d秒", countdownMillis / 3600000,
                    countdownMillis / 60000 % 60, countdownMillis / 1000 % 60));
            countdownMillis -= 1000;
            sendEmptyUiMessageDelayed(countdownMessage, 1000);
        } else {
            // sale ended: reload; sale started: redraw with the new state
            if (countdownPrefix.contains("结束")) {
                sendEmptyBackgroundMessage(requestMessage);
            } else {
                // Redrawing with the stored item checks the times again. With the start now past,
                // a status 1 or 2 item moves to the end countdown, or to the in-progress text if
                // the end has also passed.
                bindCommodity(commodity);
            }

        }
    }


    private void bindCommodity(Commodity commodity) {
        if (commodity == null) {
            throw new IllegalArgumentException("the data from message is null");
        }
        // The server copy replaces the stored one, so the buy listener and later redraws use the
        // new status and times.
        this.commodity = commodity;
        if (this.commodity != null) {
            nameView.setText(this.commodity.getName());
            descView.setText(this.commodity.getDescription());
            includeView.setText(this.commodity.getDetail());
            belongToView.setText("所属游戏:" + this.commodity.getGameName());
            Channel channel = commodity.getChannel();
            appView.setText(buildClientSpan("客户端：" + channel.getAlias(), "【安装包】", channel.getInstallerUrl()));
            // LinkMovementMethod is what makes taps on the URL span open the link; without it the
            // span is only styled.
            appView.setMovementMethod(LinkMovementMethod.getInstance());
            int status = this.commodity.getStatus();
            // The normal layout is the default; only status 0 swaps in the advance layout.
            advanceInfoLayout.setVisibility(View.GONE);
            normalInfoLayout.setVisibility(View.VISIBLE);

            // 0: not yet on sale, 1 or 2: on sale, otherwise: sale over
            if(status==0){
                advanceInfoLayout.setVisibility(View.VISIBLE);
                normalInfoLayout.setVisibility(View.GONE);
                advanceNameView.setText(this.commodity.getName());
                SimpleDateFormat sdf= new SimpleDateFormat("MM月dd日 HH:mm");
                // The start time is shown as month, day, hour and minute in the device's default
                // time zone.
                advancePriceView.setText(" "+sdf.format(this.commodity.getStartTime())+"开放购买");
                advanceTimeView.setText(" 库存剩余:" + this.commodity.getStock() + "件");
                // Two trailing spaces follow the price, and buildSizeSpan enlarges everything
                // except the leading ￥.
                advanceRightView.setText(buildSizeSpan("￥" + this.commodity.getPrice() + "  "));
                advanceBottomView.setText(buildStrikeSpan( this.commodity.getMarketPrice()));
                submitButton.setBackgroundResource(R.drawable.selector_gray_btn);
                endIconView.setVisibility(View.GONE);
            }else if (status == 1 || status == 2) {
                priceView.setText(buildOriginalPriceSpan("￥" + this.commodity.getPrice(), this.commodity.getMarketPrice()));
                timeView.setText(" 还剩:" + this.commodity.getStock() + "件");
                // There are three cases by the clock. Before the start the countdown runs to the
                // start, between start and end it runs to the end, and after the end the
                // in-progress text shows with no countdown.
                long nowTime = System.currentTimeMillis();
                if (nowTime < this.commodity.getStartTime()) {
                    countdownPrefix = "开始:";
                    // Example: a start 90 s away gives countdownMillis 90000, which the first tick
                    // shows as 00小时01分30秒.
                    countdownMillis = this.commodity.getStartTime() - nowTime;
                    updateCountdown();
                } else {
                    if (nowTime < this.commodity.getEndTime()) {
                        countdownPrefix = "结束:";
                        countdownMillis = this.commodity.getEndTime() - nowTime;
                        updateCountdown();
                    } else {
                        leftView.setText("火热抢购中");
                    }
                }
                submitButton.setBackgroundResource(R.drawable.selector_orange_btn);
                leftView.setVisibility(View.VISIBLE);
                endIconView.setVisibility(View.GONE);
            } else {
                // Any status other than 0, 1 or 2 lands here and shows the sold-out time, the end
                // icon and a gray button.
                priceView.setText(buildPriceSpan("￥" + this.commodity.getPrice() + "  ", this.commodity.getMarketPrice()));
                SimpleDateFormat sdf= new SimpleDateFormat("MM月dd日 HH:mm");
                long endTime = this.commodity.getEndTime();
                // While the end time is still ahead, the sold-out time shown is the start time
                // plus 600000 ms, so a 10:00 start shows 10:10. Otherwise the end time is shown.
                if(endTime > System.currentTimeMillis()){
                    timeView.setText(" "+sdf.format(commodity.getStartTime()+(10*60*1000))+"售完");
                }else{
                    timeView.setText(" "+sdf.format(endTime)+"售完");
                }
                endIconView.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, keeps leftView's space in the layout.
                leftView.setVisibility(View.INVISIBLE);
                submitButton.setBackgroundResource(R.drawable.selector_gray_btn);
            }

            String icon = this.commodity.getIcon();
            // The cache path joins the image cache directory with the file name that ImageUtils
            // derives from the icon string.
            String filePath = AppConfig.IMAGE_CACHE_DIR + ImageUtils.getFileName(icon);
            // The tag records which icon the view expects. onLoaded sets the bitmap without
            // checking this tag.
            iconView.setTag(icon);
            // Returns a cached bitmap at once or null. On null, the default icon shows until
            // onLoaded delivers the image.
            Bitmap bitmap = imageLoader.loadImage(this, icon, icon, filePath, this);
            if (bitmap == null) {
                iconView.setImageResource(R.drawable.img_icon_default);
            } else {
                iconView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Text is label+linkText. The link and the blue colour cover only linkText, from index
     * label.length() to the end.
     */
    private SpannableString buildClientSpan(String label, String linkText, String urlString) {
        // Example: label "客户端：AB" has 6 chars and linkText "【安装包】" has 5, giving an 11-char text
        // whose spans cover indexes 6 to 11.
        SpannableString span = new SpannableString(label + linkText);

        // With an empty or null URL the text is still coloured blue, but it is not linked.
        if (!TextUtils.isEmpty(urlString)) {
            URLSpanNoUnderline urlSpan = new URLSpanNoUnderline(urlString);
            span.setSpan(urlSpan, label.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00B0FF"));
        span.setSpan(colorSpan, label.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Text is price followed by 【原价originalPrice】. The 24dp size starts at index 1, so the
     * leading ￥ keeps its normal size. The strikethrough starts after 【 and ends before 】.
     */
    private SpannableString buildOriginalPriceSpan(String price, String originalPrice) {
        // Example: price "￥9.9" and originalPrice "20" give "￥9.9【原价20】", 10 chars long. The size
        // span covers 1 to 4, orange covers 0 to 4, and the strike covers 5 to 9, which is 原价20.
        SpannableString span = new SpannableString(price + "【原价" + originalPrice + "】");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
        span.setSpan(sizeSpan, 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StrikethroughSpan strikeSpan = new StrikethroughSpan();
        span.setSpan(strikeSpan, price.length() + 1, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffFF6600"));
        span.setSpan(colorSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Text is 【原价originalPrice】 followed by price. The strikethrough covers 原价originalPrice,
     * indexes 1 to originalPrice.length()+3. The orange colour covers price, and the enlarged part
     * skips price's first character, the ￥.
     */
    private SpannableString buildPriceSpan(String price, String originalPrice) {
        // Example: originalPrice "20" and price "￥9.9  " (with the caller's two spaces) give 12
        // chars. The strike covers 1 to 5, orange covers 6 to 12, and the size span covers 7 to
        // 12.
        SpannableString span = new SpannableString("【原价" + originalPrice + "】" + price);
        StrikethroughSpan strikeSpan = new StrikethroughSpan();
        span.setSpan(strikeSpan, 1, originalPrice.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffFF6600"));
        span.setSpan(colorSpan, span.length() - price.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
        span.setSpan(sizeSpan, span.length() - price.length() + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString buildSizeSpan(String text) {

        SpannableString span = new SpannableString(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
        // The span starts at index 1, so the text needs at least one character or setSpan throws.
        // The caller passes text that begins with ￥.
        span.setSpan(sizeSpan, 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString buildStrikeSpan(String originalPrice) {
        SpannableString span = new SpannableString("【原价" + originalPrice + "】");
        StrikethroughSpan strikeSpan = new StrikethroughSpan();
        // Example: "20" gives "【原价20】", struck from 1 to 5, so both brackets stay plain.
        span.setSpan(strikeSpan, 1, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        // imageLoader calls this back for the load started in bindCommodity; the url argument is
        // not used.
        iconView.setImageBitmap(bitmap);

    }

    /**
     * The extra key must match the one read in initData.
     */
    public static Intent createIntent(Context context, Commodity commodity) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra(Commodity.class.getSimpleName(), commodity);
        return intent;
    }
}
