/*
 * Binds a tap on a class card to that card's holder and bean, and passes both, along with the
 * tapped view, to the holder's onCardClick.
 */
package com.cyvonex.student.activity.detail.fragment;

import android.view.View;

import com.cyvonex.student.activity.detail.bean.StudentDetailClassInfo;

class ClassItemClickListener implements View.OnClickListener {

    private final StudentBottomAdapter.ClassViewHolder holder;

    private final StudentDetailClassInfo.DataBean.ResultBean bean;

    public ClassItemClickListener(StudentBottomAdapter.ClassViewHolder holder, StudentDetailClassInfo.DataBean.ResultBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        holder.onCardClick(bean, v);
    }
}
