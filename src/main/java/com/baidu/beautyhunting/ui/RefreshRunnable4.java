package com.baidu.beautyhunting.ui;

final class RefreshRunnable4 implements Runnable {

    final ReplyDataListener listener;

    RefreshRunnable4(ReplyDataListener replyDataListener) {
        listener = replyDataListener;
    }

    @Override
    public void run() {
        // Runs later than the post, so dataModel is checked again before the list is emptied and
        // redrawn.
        if (null != listener.fragment.dataModel) {
            listener.fragment.dataModel.clearList();
        }
        if (null != listener.fragment.adapter) {
            listener.fragment.adapter.notifyDataSetChanged();
        }
    }
}
