package com.nj.baijiayun.module_course.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoVerticalScrollRecycleViewTest {

    @Test
    public void startScrollsAndCallsBackUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoVerticalScrollRecycleView list = new AutoVerticalScrollRecycleView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 300));
        AtomicInteger calls = new AtomicInteger();
        list.setScrollCallBack(calls::incrementAndGet);

        list.start();
        assertTrue(list.isRunning());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(calls.get() >= 1);

        list.stop();
        int afterStop = calls.get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(list.isRunning());
        assertEquals(afterStop, calls.get());
    }
}
