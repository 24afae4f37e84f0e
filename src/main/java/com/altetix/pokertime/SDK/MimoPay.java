/*
 * Starts a Mimopay airtime payment from parameters supplied by the caller. pay moves the work onto
 * the UI thread. There realPay builds a new Mimopay object with a result listener, turns on
 * logging and the gateway, and runs the payment method chosen by paymentid. Results are only
 * logged; nothing is returned to the caller or to Lua.
 */
package com.altetix.pokertime.SDK;

import android.util.Log;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;
import com.altetix.pokertime.GameActivity;

import java.util.ArrayList;

public class MimoPay {

    /**
     * Values of paymentid that realPay accepts; any other value creates and configures the Mimopay
     * object but starts no payment.
     */
    private static final int UPOINT = 1;//U Point
    private static final int XLAIRTIME = 2;//XL Airtime

    /**
     * Always passed to enableGateway as true.
     */
    private static final boolean mbGateway = true;
    /**
     * Replaced on every payment, so only the object for the latest request stays referenced.
     */
    private static Mimopay mMimopay = null;


    private static void realPay(int paymentid, int amount, String emailOrUserId, String merchantCode,
                                String productName, String transactionId, String secretKeyStaging, String
                                        secretKeyGateway, String currency
    )
    {

        mMimopay = new Mimopay(GameActivity.getContext(), emailOrUserId, merchantCode,
                        productName,
                        transactionId, secretKeyStaging, secretKeyGateway,
                        currency, new MimopayInterface()
                {
                    // info is logged; with a non-null params list each entry is also logged with
                    // its index, as "[0] ...", and a null list skips the loop.
                    public void onReturn(String info, ArrayList<String> params)
                    {
                        String toastmsg = "";
                        Log.d("MimoPay", "onReturn: " + info);
                        if(null != params)
                        {
                            toastmsg = toastmsg + info + "\n\n";
                            int j = params.size();
                            for(int i =0; i< j ; i++)
                            {
                                String s = params.get(i);
                                toastmsg = toastmsg + s + "\n";
                                Log.e("MimoPay", String.format("[%d] %s", i, s));
                            }
                        }
                        if(info.equals("SUCCESS"))
                        {
                        }
                        else if(info.equals("ERROR"))
                        {
                        }
                        else if(info.equals("FATALERROR"))
                        {
                        }
                        else
                        {
                        }
                    }
                });

        mMimopay.enableLog(true);
        mMimopay.enableGateway(mbGateway);
        switch(paymentid)
        {
            case UPOINT:
                // The amount is sent as its decimal string, so 5000 becomes "5000".
                mMimopay.executeUPointAirtime(String.valueOf(amount));
                break;
            case XLAIRTIME:
                mMimopay.executeXLAirtime(String.valueOf(amount));
                break;
        }
                
        }

        public static void pay(final int paymentid, final int amount, final String emailOrUserId,
                               final String merchantCode, final String productName, final String transactionId,
                               final String secretKeyStaging, final String secretKeyGateway, final String
                                       currency) {
            // The Mimopay object is created on the UI thread, whatever thread calls pay.
            GameActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    realPay(paymentid, amount, emailOrUserId, merchantCode, productName,
                            transactionId, secretKeyStaging, secretKeyGateway, currency
                    );
                }
            });
    }




}
