package com.brirolio.bsb.ui.adapter;

/**
 * 原生广告的适配器：广告的交互回调（AdInteractionLogListener）归它所有
 */
class NativeAdAdapter {
}
