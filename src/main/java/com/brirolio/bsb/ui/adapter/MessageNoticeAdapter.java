/*
 * Binds notification rows: the title and time always, then one of two layouts chosen by notice
 * type, an unread marker, an avatar image and a clickable container. Notices of type "ORDER" show
 * an order number built from the remarks and a status line from the content, and they hide the
 * plain description. Every other type hides those two views and shows the content as the
 * description. Each branch both shows and hides views because rows are recycled between notice
 * types.
 */
package com.brirolio.bsb.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.model.bean.MessageNoticeBean;
import com.brirolio.bsb.util.ImageLoader;

import java.util.List;

/**
 * 通知列表适配器
 */
public final class MessageNoticeAdapter extends BaseQuickAdapter<MessageNoticeBean.Result.Data, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MessageNoticeBean.Result.Data item) {
        if (helper != null) {
            TextView textTitle = helper.getView(R.id.textTitle);
            if(textTitle != null) {
                textTitle.setText(item == null ? null : item.getTitle());
            }
        }
        if (helper != null) {
            TextView textTime = helper.getView(R.id.textTime);
            if(textTime != null) {
                textTime.setText(item == null ? null : item.getCreateTime());
            }
        }
        // Putting the constant on the left makes the comparison false for a null item or a null
        // type, so both of those fall into the non-order branch.
        if ("ORDER".equals(item == null ? null : item.getNoticeTypes())) {
            if (helper != null) {
                TextView textOrderNumber = helper.getView(R.id.textOrderNumber);
                if(textOrderNumber != null) {
                    ViewUtils.show(textOrderNumber);
                }
            }
            if (helper != null) {
                TextView textOrderStatus = helper.getView(R.id.textOrderStatus);
                if(textOrderStatus != null) {
                    ViewUtils.show(textOrderStatus);
                }
            }
            if (helper != null) {
                TextView textDesc = helper.getView(R.id.textDesc);
                if(textDesc != null) {
                    ViewUtils.hide(textDesc);
                }
            }
            if (helper != null) {
                TextView textOrderNumber = helper.getView(R.id.textOrderNumber);
                if (textOrderNumber != null) {
                    // The number comes from the remarks field, e.g. remarks 20231 gives
                    // 订单编号：20231.
                    textOrderNumber.setText("订单编号：" + (item == null ? null : item.getRemarks()));
                }
            }
            if (helper != null) {
                TextView textOrderStatus = helper.getView(R.id.textOrderStatus);
                if(textOrderStatus != null) {
                    // In the order layout, the content is shown as the status line, not as the
                    // description.
                    textOrderStatus.setText(item == null ? null : item.getContent());
                }
            }

        } else {
            if (helper != null) {
                TextView textOrderNumber = helper.getView(R.id.textOrderNumber);
                if(textOrderNumber != null) {
                    ViewUtils.hide(textOrderNumber);
                }
            }
            if (helper != null) {
                TextView textOrderStatus = helper.getView(R.id.textOrderStatus);
                if(textOrderStatus != null) {
                    ViewUtils.hide(textOrderStatus);
                }
            }
            if (helper != null) {
                TextView textDesc = helper.getView(R.id.textDesc);
                if(textDesc != null) {
                    ViewUtils.show(textDesc);
                }
            }
            if (helper != null) {
                TextView textDesc = helper.getView(R.id.textDesc);
                if(textDesc != null) {
                    // Non-order notices put the same content field into the description view
                    // instead.
                    textDesc.setText(item == null ? null : item.getContent());
                }
            }
        }
        // Only a readable value of exactly -1 shows the unread marker; any other value, or a null
        // item, hides it, which also clears a marker left over from a recycled row.
        if (item != null && item.getReadable() == -1) {
            if (helper != null) {
                ImageView imageNotRead = helper.getView(R.id.imageNotRead);
                if(imageNotRead != null) {
                    ViewUtils.show(imageNotRead);
                }
            }
        } else {
            if (helper != null) {
                ImageView imageNotRead = helper.getView(R.id.imageNotRead);
                if(imageNotRead != null) {
                    ViewUtils.hide(imageNotRead);
                }
            }
        }
        if (helper != null) {
            ImageView imageAvatar = helper.getView(R.id.imageAvatar);
            if(imageAvatar != null) {
                ImageLoader.INSTANCE.loadImage(mContext, item.getImgUrl(), R.drawable.ic_placeholder, imageAvatar);
            }
        }
        if (helper != null) {
            // Taps on the rl_main container go to the item-child click listener set on this
            // adapter.
            helper.addOnClickListener(R.id.rl_main);
        }
    }

    /**
     * Each row uses the item_message_notice layout, and the given list becomes the adapter's data.
     */
    public MessageNoticeAdapter(List<MessageNoticeBean.Result.Data> list) {
        super(R.layout.item_message_notice, list);
    }
}
