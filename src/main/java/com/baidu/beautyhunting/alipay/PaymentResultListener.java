package com.baidu.beautyhunting.alipay;

/**
 * Set on MainAlipayAcivity.paymentResultListener by whoever wants to hear that a payment screen
 * closed. It declares nothing yet.
 */
public interface PaymentResultListener {
}
