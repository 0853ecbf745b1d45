/*
 * Emoji panel that builds 90 face images into pages and shows them in a paged BusinessView with a
 * row of dot indicators. The constructor reads showDel and the background color, inflates the
 * layout and starts LoadFacesTask. That task builds the pages off the main thread through
 * getChannelData and then runs setupWorkspace. getImgIds looks up drawable ids by field name
 * through reflection, getChannelData slices them into FaceGroup pages, and setupWorkspace hands
 * those pages to a FacePageAdapter together with pageListener. The static accessors expose
 * currentPage, dots and pages to helper classes.
 */
package com.privinia.client.android.editor.view.faceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privinia.client.android.editor.R;
import com.privinia.client.android.editor.view.DotView;

import java.util.ArrayList;
import java.util.List;

import editor.face.FaceDotsListener;
import editor.face.FaceGroup;
import editor.face.FaceItem;
import editor.face.FaceItemForwarder;
import editor.face.FacePageAdapter;

/**
 * 表情控制器
 */
public class FaceView extends LinearLayout {
    /**
     * Number of face cells per page, not counting the delete button. 27 leaves room for that
     * button; the constructor raises the value to 28 when showDel is false.
     */
    public int pageSize = 27;
    public int[] imgIds;
    public String[] imgNames;

    /**
     * 表情选择监听器
     */
    public PageView.OnFaceItemListener actfaceItemListener;

    /**
     * 系统默认表情页数据源
     */
    public List<FaceGroup> pages;
    /**
     * 表情分页视图
     */
    public BusinessView faceWorkspace;
    /**
     * 圆点指示器集合
     */
    public List<DotView> dots = new ArrayList<>();
    /**
     * 圆点指示器容器
     */
    public LinearLayout dotsLayout;
    /**
     * 表情页适配器
     */
    public FacePageAdapter pagerAdapter;
    /**
     * 表情控件根布局
     */
    public RelativeLayout rootLayout;

    public int currentPage = 0;

    public final boolean showDel;
    public final int backgroundColor;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unset attributes fall back to showing the delete button and a #eeeeee background;
        // recycle releases the TypedArray once both values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FaceView);
        showDel = ta.getBoolean(R.styleable.FaceView_showDel, true);
        backgroundColor = ta.getColor(R.styleable.FaceView_face_background, Color.parseColor("#eeeeee"));
        ta.recycle();

        if (!showDel) {
            pageSize = 28;
        }

        // 加载视图布局
        LayoutInflater.from(context).inflate(R.layout.face_business_workspace, this);
        // 表情视图分页容器
        faceWorkspace = findViewById(R.id.businessView);
        dotsLayout = findViewById(R.id.dots_layout);
        rootLayout = findViewById(R.id.layout_root);
        rootLayout.setBackgroundColor(backgroundColor);
        // 异步加载表情数据
        new LoadFacesTask().execute();
    }

    /**
     * 获取默认表情页数据源
     */
    private List<FaceGroup> getChannelData() {

        // Returns the cached pages once they are non-empty, so the second call, from
        // setupWorkspace, reuses what the background task built.
        if (pages != null && pages.size() > 0) return pages;

        int[] imgIds = getImgIds();

        // 计算表情页数
        int pageCount = 90 / pageSize;
        // 不能整除时多加一页
        if (90 % pageSize != 0) {
            // With 27 per page, 90 / 27 = 3 remainder 9, giving 4 pages; with 28, 90 / 28 = 3
            // remainder 6, also giving 4.
            pageCount += 1;
        }
        // One delete item is created, and the same instance is appended to every page.
        FaceItem delBtn = new FaceItem();
        delBtn.imageRes = R.drawable.btn_del_selector;
        delBtn.id = FaceItem.Del_Type;

        List<FaceGroup> groups = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            if (90 % pageSize != 0 && i == pageCount - 1) {
                // The last, partial page holds what remains: 90 - 3 * 27 = 9 faces plus the delete
                // button, or 90 - 3 * 28 = 6 faces without it.
                int itemNumber = imgIds.length - (pageCount - 1) * pageSize;
                FaceGroup group = new FaceGroup();
                List<FaceItem> itemGroups = new ArrayList<>();
                FaceItem itemGroup;
                for (int j = 0; j < itemNumber; j++) {
                    itemGroup = new FaceItem();
                    itemGroup.imageRes = imgIds[i * pageSize + j];
                    itemGroup.label = imgNames[i * pageSize + j];
                    itemGroups.add(itemGroup);
                }
                // 每页的最后一位添加删除按钮
                if (showDel) {
                    itemGroups.add(delBtn);
                }
                group.faces = itemGroups;
                groups.add(group);
            } else {
                FaceGroup group = new FaceGroup();
                List<FaceItem> itemGroups = new ArrayList<>();
                FaceItem itemGroup;
                for (int j = 0; j < pageSize; j++) {
                    itemGroup = new FaceItem();
                    itemGroup.imageRes = imgIds[i * pageSize + j];
                    itemGroup.label = imgNames[i * pageSize + j];
                    itemGroups.add(itemGroup);
                }
                if (showDel) {
                    itemGroups.add(delBtn);
                }
                group.faces = itemGroups;
                groups.add(group);
            }

        }
        return groups;
    }

    private int[] getImgIds() {
        // The tables are built only once; afterwards both arrays hold 90 entries and are reused.
        if (imgIds == null || imgIds.length != 90) {
            imgIds = new int[90];
            imgNames = new String[90];
            int remNum = 0;

            //反射加载资源
            for (int i = 0; i < imgIds.length; i++) {
                // Indexes 0 to 61 map to names f000 to f061, and indexes 62 to 89 map to f162 to
                // f189 by adding 100.
                if (i < 62) {
                    remNum = i;
                } else {
                    remNum = i + 100;
                }
                // A missing or unreadable field only prints the stack trace, leaving that slot's
                // id at 0 and its name null.
                try {
                    if (remNum < 10) {
                        imgIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f00" + remNum).get(null).toString());
                        imgNames[i] = "f00" + remNum;
                    } else if (remNum < 100) {
                        imgIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f0" + remNum).get(null).toString());
                        imgNames[i] = "f0" + remNum;
                    }else {
                        imgIds[i] = Integer.parseInt(R.drawable.class.getDeclaredField("f" + remNum).get(null).toString());
                        imgNames[i] = "f" + remNum;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }
        return imgIds;
    }

    /**
     * Field initializers run before the constructor body, so this forwarder exists before
     * LoadFacesTask starts and setupWorkspace can pass it to the adapter.
     */
    public final PageView.OnFaceItemListener pageListener = new FaceItemForwarder(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept, on every event, keeps horizontal swipes inside the
        // panel when it sits in a scrolling container.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置表情图片选取监听器
     */
    public void setActfaceItemListener(PageView.OnFaceItemListener listener) {
        this.actfaceItemListener = listener;
    }

    class LoadFacesTask extends AsyncTask<Void, Void, Void> {

        public LoadFacesTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on a background thread; the result is stored in pages for onPostExecute.
            pages = getChannelData();
            return null;
        }

        @Override
        public void onPostExecute(Void results) {
            super.onPostExecute(results);
            // onPostExecute runs on the main thread, so the view setup happens here and not in
            // doInBackground.
            setupWorkspace(FaceView.this);
        }
    }

    public static void setupWorkspace(FaceView view) {
        // 载入数据
        view.pages = view.getChannelData();
        // Earlier pages are cleared because BusinessView.setAdapter only adds views.
        view.faceWorkspace.removeAllViews();
        // 设置适配器
        view.pagerAdapter = new FacePageAdapter(view.getContext(), view.pages, view.pageListener);
        int pageCount = view.pages.size();
        // 重置圆点指示器集合
        if (view.dots == null) {
            view.dots = new ArrayList<DotView>();
        } else {
            view.dots.clear();
        }
        // One dot is created per page, so the dot list always matches the page count.
        for (int i = 0; i < pageCount; i++) {
            // 装载面板的圆点指示图片
            DotView dot = new DotView(view.getContext());
            LayoutParams dotLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, leaving 4 px between neighbouring dots.
            dotLp.leftMargin = 2;
            dotLp.rightMargin = 2;
            // 设置面板圆点指示初始背景
            if (i == 0) {
                // Only the first dot starts highlighted, matching setCurrentScreen(0) below.
                dot.setDotBackground(R.drawable.dot_light);
            } else {
                dot.setDotBackground(R.drawable.dot_dark);
            }
            view.dots.add(dot);
            view.dotsLayout.addView(dot, dotLp);
        }
        view.faceWorkspace.setAdapter(view.pagerAdapter);
        view.faceWorkspace.setFlowIndicator(new FaceDotsListener(view));
        view.faceWorkspace.setCurrentScreen(0);
    }

    /**
     * These static accessors let classes outside FaceView read and replace currentPage, dots and
     * pages.
     */
    public static int getCurrentPage(FaceView view) {
        return view.currentPage;
    }

    public static int setCurrentPage(FaceView view, int page) {
        view.currentPage = page;
        return page;
    }

    public static List getDots(FaceView view) {
        return view.dots;
    }

    public static List setPages(FaceView view, List list) {
        view.pages = list;
        return list;
    }

    /**
     * Goes through getChannelData, so it returns the cached pages when they are already built.
     */
    public static List loadChannelData(FaceView view) {
        return view.getChannelData();
    }
}
