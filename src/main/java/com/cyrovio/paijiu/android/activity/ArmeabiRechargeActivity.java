/*
 * Lets the player pick one of six chip bundles and pay for it through the iapppay SDK. onCreate
 * initialises the SDK, binds the views, loads the product list from res/xml/products once per
 * process, and highlights the tier whose index arrives in the Intent flags. Tier buttons only
 * change chongzhi_index and the highlight. The confirm button converts the chosen price to fen and
 * starts payment, and a verified successful result sends a BuyChip command over the socket. The
 * free-chip and done buttons instead request fresh user info and close the screen.
 */
package com.cyrovio.paijiu.android.activity;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.cyrovio.framework.android.base.BaseActivity;
import com.cyrovio.framework.android.socket.SocketMessage;
import com.cyrovio.framework.android.socket.SocketUtil;
import com.cyrovio.paijiu.android.common.Global;
import com.cyrovio.paijiu.android.common.RechargeUtils;
import com.cyrovio.paijiu.android.entity.Product;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ArmeabiRechargeActivity extends BaseActivity implements OnClickListener {
    TextView tv_char_nickname_specific_recharge, tv_char_memberLv_specific_recharge,
            tv_char_official_specific_recharge, tv_char_counter_specific_recharge, tv_char_safe_specific_recharge,
            tv_title_specific_recharge, tv_getchips, tv_willgo;

    Button bon_zf1, bon_zf2, bon_zf3, bon_zf4, bon_zf5, bon_zf6, bon_ok_recharge, bon_done_freechips,
            bon_free_specific_recharge, bon_no_recharge;

    /**
     * This is static, so the parsed products survive across instances of the activity.
     * setBackGround reads indices 0 to 5, so products.xml needs at least six product entries.
     */
    private static Product[] sProducts;
    /**
     * Holds the selected tier as 0 to 5. The tier sent to the server and the SDK is this value
     * plus one.
     */
    int chongzhi_index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // SDK setup runs before any view binding, inside onCreate.
        SDKApi.init(this,
                0,
                "APP_ID_PLACEHOLDER");// appid
        SDKApi.preGettingData(this, "APP_ID_PLACEHOLDER");

        // 把控件跟方法联系起来
        setContentView(R.layout.activity_specific_recharge);
        into();
        tv_title_specific_recharge.setText("爱贝微支付");
        initProducts();

        // 默认选中的档位通过 Intent 的 flags 传入
        Intent intent = getIntent();
        // The tier index is carried in the Intent's flags, not an extra. A value outside 0 to 5
        // leaves no button highlighted, while the confirm button still uses it to index sProducts.
        chongzhi_index = intent.getFlags();

        // This must follow into and initProducts, because setDefault touches the buttons and reads
        // sProducts.
        setDefault(chongzhi_index);
        setUserInfo();
    }

    /**
     * Every button routes to this activity's onClick, which dispatches on the view id.
     */
    private void into() {

        tv_char_nickname_specific_recharge = (TextView) findViewById(R.id.tv_char_nickname_specific_recharge);
        tv_char_memberLv_specific_recharge = (TextView) findViewById(R.id.tv_char_memberLv_specific_recharge);
        tv_char_official_specific_recharge = (TextView) findViewById(R.id.tv_char_official_specific_recharge);
        tv_char_counter_specific_recharge = (TextView) findViewById(R.id.tv_char_counter_specific_recharge);
        tv_char_safe_specific_recharge = (TextView) findViewById(R.id.tv_char_safe_specific_recharge);
        tv_title_specific_recharge = (TextView) findViewById(R.id.tv_title_specific_recharge);
        tv_getchips = (TextView) findViewById(R.id.tv_getchips);
        tv_willgo = (TextView) findViewById(R.id.tv_willgo);
        bon_zf1 = (Button) findViewById(R.id.bon_zf1);
        bon_zf2 = (Button) findViewById(R.id.bon_zf2);
        bon_zf3 = (Button) findViewById(R.id.bon_zf3);
        bon_zf4 = (Button) findViewById(R.id.bon_zf4);
        bon_zf5 = (Button) findViewById(R.id.bon_zf5);
        bon_zf6 = (Button) findViewById(R.id.bon_zf6);
        bon_ok_recharge = (Button) findViewById(R.id.bon_ok_recharge);// 充值
        bon_done_freechips = (Button) findViewById(R.id.bon_done_freechips);// 完成赠送
        bon_free_specific_recharge = (Button) findViewById(R.id.bon_free_specific_recharge);// 分享获取免费筹码
        bon_no_recharge = (Button) findViewById(R.id.bon_no_recharge);// 无需充值

        bon_zf1.setOnClickListener(this);
        bon_zf2.setOnClickListener(this);
        bon_zf3.setOnClickListener(this);
        bon_zf4.setOnClickListener(this);
        bon_zf5.setOnClickListener(this);
        bon_zf6.setOnClickListener(this);
        bon_ok_recharge.setOnClickListener(this);
        bon_done_freechips.setOnClickListener(this);
        bon_free_specific_recharge.setOnClickListener(this);
        bon_no_recharge.setOnClickListener(this);
    }

    /**
     * Resets all six tier buttons to the unselected background and rewrites their labels, so that
     * setDefault can then mark just one as selected.
     */
    private void setBackGround() {
        bon_zf1.setBackgroundResource(R.drawable.sty_bon_money);
        bon_zf2.setBackgroundResource(R.drawable.sty_bon_money);
        bon_zf3.setBackgroundResource(R.drawable.sty_bon_money);
        bon_zf4.setBackgroundResource(R.drawable.sty_bon_money);
        bon_zf5.setBackgroundResource(R.drawable.sty_bon_money);
        bon_zf6.setBackgroundResource(R.drawable.sty_bon_money);
        // Each label is the yen sign, then the price string from products.xml, then a chip amount
        // fixed in this code. The price and the amount therefore come from different sources.
        SpannableString s1 = new SpannableString("\u00a5" + sProducts[0].price + "送1万筹码");
        SpannableString s2 = new SpannableString("\u00a5" + sProducts[1].price + "送5万筹码");
        SpannableString s3 = new SpannableString("\u00a5" + sProducts[2].price + "送8万筹码");
        SpannableString s4 = new SpannableString("\u00a5" + sProducts[3].price + "送20万筹码");
        SpannableString s5 = new SpannableString("\u00a5" + sProducts[4].price + "送200万筹码");
        SpannableString s6 = new SpannableString("\u00a5" + sProducts[5].price + "送480万筹码");
        // 价格部分显示为黑色
        s1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s4.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s5.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s6.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        bon_zf1.setText(s1);
        bon_zf2.setText(s2);
        bon_zf3.setText(s3);
        bon_zf4.setText(s4);
        bon_zf5.setText(s5);
        bon_zf6.setText(s6);

        tv_willgo.setText("您将转入爱贝微页面进行充值");
    }

    /**
     * Fills the header from Global.userInfo. When that is null, the header views keep their layout
     * text.
     */
    private void setUserInfo() {
        if (Global.userInfo != null) {
            String nickname = Global.userInfo.getNickName();
            tv_char_nickname_specific_recharge.setText(nickname);
            String vipLev = Global.userInfo.getVipLv();
            String paypwd = Global.userInfo.getPassword();
            // The member level text is derived from both the VIP level and the password value,
            // combined by Global.getUserType.
            String usertype = Global.getUserType(vipLev, paypwd);
            tv_char_memberLv_specific_recharge.setText(usertype);

            String rank = Global.getRank(Global.userInfo.getRankValue());
            tv_char_official_specific_recharge.setText(rank);
            String handchip = "筹码：" + Global.getChipDisplayString(Global.userInfo.getHandChip());
            tv_char_counter_specific_recharge.setText(handchip);
            String lockedchip = "保险箱：" + Global.getChipDisplayString(Global.userInfo.getLockedChip());
            tv_char_safe_specific_recharge.setText(lockedchip);
        }
    }

    /**
     * Despite its name, this is the general selection routine. It repaints every button via
     * setBackGround, hides the no-recharge button, then highlights the chosen tier and shows that
     * product's body text.
     */
    private void setDefault(int index) {
        setBackGround();
        bon_no_recharge.setVisibility(View.GONE);
        switch (index) {
            case 0:
                bon_zf1.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
            case 1:
                bon_zf2.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
            case 2:
                bon_zf3.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
            case 3:
                bon_zf4.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
            case 4:
                bon_zf5.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
            case 5:
                bon_zf6.setBackgroundResource(R.drawable.fc_background_money_selected);
                tv_getchips.setText(sProducts[index].body);
                break;
        }
    }

    /**
     * Asks the server for the current user's info, sending Parameter as a JSON string inside the
     * command object. Global.userInfo must already be set, because this method reads it without
     * checking for null.
     */
    private void SendUserInfoMsg() {
        try {
            JSONObject parameterJo = new JSONObject();
            parameterJo.put("UserName", Global.userInfo.getUserName());
            JSONObject cmdJo = new JSONObject();
            cmdJo.put("Cmd", "UserInfo");
            cmdJo.put("Parameter", parameterJo.toString());

            SocketUtil.Send(SocketMessage.GetCmdMessage(cmdJo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initProducts() {
        if (sProducts == null) {

            // Runs only while sProducts is still null. If parsing throws, sProducts stays null and
            // the next onCreate tries again.
            XmlResourceParser xml = getResources().getXml(R.xml.products);
            ArrayList<Product> products = new ArrayList<Product>();
            try {
                int eventCode = xml.getEventType();
                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    switch (eventCode) {
                        case XmlPullParser.START_TAG:
                            String tag = xml.getName();
                            if (tag.equalsIgnoreCase("product")) {
                                Product product = new Product();
                                // Attributes are read by position, not by name. The first three
                                // attributes of each product tag become subject, body and price in
                                // that order, so reordering them in products.xml changes the
                                // mapping.
                                product.subject = xml.getAttributeValue(0);
                                product.body = xml.getAttributeValue(1);
                                product.price = xml.getAttributeValue(2);
                                products.add(product);
                            }
                            break;
                    }
                    eventCode = xml.next();
                }
                sProducts = new Product[products.size()];
                products.toArray(sProducts);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tier buttons only record the index and repaint. Nothing is charged until bon_ok_recharge
        // is tapped.
        switch (v.getId()) {
            case R.id.bon_zf1:
                chongzhi_index = 0;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_zf2:
                chongzhi_index = 1;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_zf3:
                chongzhi_index = 2;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_zf4:
                chongzhi_index = 3;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_zf5:
                chongzhi_index = 4;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_zf6:
                chongzhi_index = 5;
                setDefault(chongzhi_index);
                break;
            case R.id.bon_ok_recharge:
                // Product ids sent to the SDK start at 1, and the price is converted from yuan to
                // fen, so a price string of "6" becomes 600. The price must parse as a whole
                // number; a string such as "0.5" throws NumberFormatException.
                startPay(chongzhi_index + 1, Integer.parseInt(sProducts[chongzhi_index].price) * 100,
                        RechargeUtils.getOutTradeNo());
                break;
            case R.id.bon_done_freechips:
                // 发送获取信息
                SendUserInfoMsg();
                // 显示无需充值
                bon_no_recharge.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.bon_free_specific_recharge:
                // 发送获取信息
                SendUserInfoMsg();
                // The free-chip screen starts before this one finishes, so pressing back from it
                // skips the recharge screen.
                Intent freeChipIntent = new Intent(this, FreeChipsActivity.class);
                startActivity(freeChipIntent);
                // 显示无需充值
                bon_no_recharge.setVisibility(View.VISIBLE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the signed request from the appid, product id, order number and price in fen, then
     * hands it to SDKApi.startPay. The outcome arrives later in onPayResult.
     */
    public void startPay(int waresid, int price, String exorderno) {
        PayRequest payRequest = new PayRequest();
        // 商户自己的业务appid
        payRequest.addParam("appid", "APP_ID_PLACEHOLDER");
        // 商品编号
        payRequest.addParam("waresid", chongzhi_index + 1);
        // 商户自己的订单号
        payRequest.addParam("exorderno", exorderno);
        // 金额以分为单位，例如100，代表金额为1元
        payRequest.addParam("price", price);
        payRequest.addParam("cpprivateinfo", "123456");

        // The signature is generated with the app key, and the same key verifies the signvalue the
        // SDK returns below.
        String paramUrl = payRequest
                .genSignedUrlParamString("APP_KEY_PLACEHOLDER");

        SDKApi.startPay(this, paramUrl, new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                switch (resultCode) {
                    case 1001:
                        // Chips are requested from the server only when resultCode is 1001,
                        // signvalue is present and isLegalSign accepts it. Any other outcome sends
                        // nothing.
                        if (signvalue != null) {
                            // 付款成功，使用返回的验签数据signvalue进行验签
                            boolean checkSignOk = PayRequest
                                    .isLegalSign(
                                            signvalue,
                                            "APP_KEY_PLACEHOLDER");
                            if (checkSignOk) {
                                String userName = Global.userInfo.getUserName();
                                String paymentMode = "areambi";
                                // Type repeats the one-based tier number, read from chongzhi_index
                                // when the callback runs.
                                String type = (chongzhi_index + 1) + "";

                                // 充值成功后向服务端发送消息
                                try {
                                    JSONObject parameter = new JSONObject();
                                    parameter.put("UserName", userName);
                                    parameter.put("PaymentMode", paymentMode);
                                    parameter.put("Type", type);
                                    JSONObject cmd = new JSONObject();
                                    cmd.put("Cmd", "BuyChip");
                                    cmd.put("Parameter", parameter.toString());

                                    SocketUtil.Send(SocketMessage.GetCmdMessage(cmd));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Cancellation and every other result code are ignored: no message is shown
                    // and no server call is made.
                    case 1003:
                        // 取消支付

                        break;
                    default:
                        // 支付失败

                        break;
                }
            }

        });
    }

}
