/*
 * Drives two WheelView columns, found in the given view, that pick a pair of indices from two
 * lists and report them through OnDurationSelectListener. In linked mode, whenever one column sits
 * at its logical first item, the other column is re-adapted without its first entry, so scrolling
 * does not offer the pair (0, 0). The base index fields record which column is trimmed. Every
 * index handed to the listener or returned by getCurrentItems is wheel position plus that base.
 * setPicker builds the linked state and its listeners, setCurrentItems restores a logical
 * selection, and setNPicker shows the lists unlinked with raw positions.
 */
package com.taldazo.venus.xpopupext.view;

import android.graphics.Typeface;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.taldazo.venus.R;
import com.taldazo.venus.xpopupext.adapter.ArrayWheelAdapter;
import com.taldazo.venus.xpopupext.listener.OnDurationSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列联动的时长滚轮控件
 */
public class WheelHMDuration<T> {

    /**
     * Read by setPicker when it decides whether to attach listeners, and by setCurrentItems on
     * each call, so setLinkage must run before setPicker to affect the listeners.
     */
    private boolean linkage = true;
    private List<T> mOptions1Items;
    private List<T> mOptions2Items;
    /**
     * When true, moving one column resets the other column's wheel position to 0 instead of
     * keeping its logical item.
     */
    private final boolean isRestoreItem;

    private WheelView wv_option1;
    private WheelView wv_option2;
    private OnDurationSelectListener onDurationSelectListener;

    // 一列选中第一项时，另一列会移除其第一项
    private int option1BaseIndex = 0;//为1表示第一列已移除第一项
    private int option2BaseIndex = 0;//为1表示第二列已移除第一项
    /**
     * Last selections reported to the listener, used to tell when a column is leaving logical
     * index 0; the listeners update them only when an OnDurationSelectListener is registered.
     */
    private int old1Index = 0;
    private int old2Index = 0;
    private View view;
    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;

    /**
     * The view must contain WheelViews with ids options1 and options2.
     */
    public WheelHMDuration(View view, boolean isRestoreItem) {
        this.isRestoreItem = isRestoreItem;
        this.view = view;
        wv_option1 = view.findViewById(R.id.options1);
        wv_option2 = view.findViewById(R.id.options2);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Installs the full lists, starts both wheels at position 0 and, in linked mode, attaches the
     * cross-trimming listeners. In linked mode the second list must hold at least one item, since
     * its first element is removed.
     */
    public void setPicker(List<T> options1Items,
                          List<T> options2Items) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        // 选项1
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));// 设置显示数据
        wv_option1.setCurrentItem(0);// 初始化时显示的数据
        // 选项2
        if (mOptions2Items != null) {
            // Copies before trimming so mOptions2Items keeps every item for later re-adapting.
            List<T> op2items = new ArrayList<>(mOptions2Items);
            if (linkage) {
                op2items.remove(0);
            }
            // In linked mode column 1 starts at its first item, so column 2 starts trimmed; wheel
            // position 0 here means logical index 1.
            option2BaseIndex = linkage ? 1 : 0;
            wv_option2.setAdapter(new ArrayWheelAdapter(op2items));
        }
        wv_option2.setCurrentItem(0);

        wv_option1.setIsOptions(true);
        wv_option2.setIsOptions(true);

        // With no second list the column is hidden, and the column 1 listener reports 0 for it.
        if (mOptions2Items == null)
            wv_option2.setVisibility(View.GONE);
        else
            wv_option2.setVisibility(View.VISIBLE);

        // 联动监听器
        wheelListener_option1 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mOptions2Items == null) {
                    if (onDurationSelectListener != null) {
                        onDurationSelectListener.onDurationSelect(wv_option1.getCurrentItem(), 0);
                    }
                } else {
                    int item2index = 0;//恢复选项时第二列回到第一项
                    if (!isRestoreItem) {
                        item2index = wv_option2.getCurrentItem();
                        // Clamps the old position to the last index of the full list.
                        if (item2index >= mOptions2Items.size() - 1) {
                            item2index = mOptions2Items.size() - 1;
                        }
                        //选中第一项时，第二列移除第一项
                        if (option1BaseIndex + index == 0) {
                            if (item2index >= 1) {
                                item2index = item2index - 1;
                            }
                            option2BaseIndex = 1;
                        } else {
                            //上一次选中的是第一项，第二列曾被移除1个，修正
                            if (old1Index + option1BaseIndex == 0) {
                                item2index = item2index + 1;
                            }
                            option2BaseIndex = 0;
                        }
                    }

                    //更新第二子项的列表
                    if (option1BaseIndex + index == 0) {
                        List<T> op2items = new ArrayList<>(mOptions2Items);
                        op2items.remove(0);
                        wv_option2.setAdapter(new ArrayWheelAdapter(op2items));
                        option2BaseIndex = 1;
                    } else {
                        wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items));
                        option2BaseIndex = 0;
                    }
                    wv_option2.setCurrentItem(item2index);

                    if (onDurationSelectListener != null) {
                        // Reports logical indices: with column 1 at logical 0 and column 2 at
                        // position 4 of the trimmed list, the callback receives (0, 5).
                        onDurationSelectListener.onDurationSelect(
                                option1BaseIndex + index, option2BaseIndex + item2index);

                        old1Index = index + option1BaseIndex;
                        old2Index = item2index + option2BaseIndex;
                    }
                }
            }
        };

        // Mirrors the column 1 listener with the roles swapped: reaching logical 0 in column 2
        // trims column 1 and shifts its position by one to keep the same logical entry.
        wheelListener_option2 = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int option1index = 0;//恢复选项时第一列回到第一项

                if (!isRestoreItem) {
                    option1index = wv_option1.getCurrentItem();
                    if (option1index >= mOptions1Items.size() - 1) {
                        option1index = mOptions1Items.size() - 1;
                    }
                    //选中第一项时，第一列移除第一项
                    if (option2BaseIndex + index == 0) {
                        if (option1index >= 1) {
                            option1index = option1index - 1;
                        }
                        option1BaseIndex = 1;
                    } else {
                        //上一次选中的是第一项，第一列曾被移除1个，修正
                        if (old2Index + option2BaseIndex == 0) {
                            option1index = option1index + 1;
                        }
                        option1BaseIndex = 0;
                    }
                }

                //更新第一子项的列表
                if (option2BaseIndex + index == 0) {
                    List<T> op1items = new ArrayList<>(mOptions1Items);
                    op1items.remove(0);
                    wv_option1.setAdapter(new ArrayWheelAdapter(op1items));
                    option1BaseIndex = 1;
                } else {
                    wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));
                    option1BaseIndex = 0;
                }
                wv_option1.setCurrentItem(option1index);

                if (onDurationSelectListener != null) {
                    onDurationSelectListener.onDurationSelect(option1BaseIndex + option1index
                            , option2BaseIndex + index);

                    old1Index = option1index + option1BaseIndex;
                    old2Index = index + option2BaseIndex;
                }
            }
        };

        // Listeners are attached only in linked mode.
        if (options1Items != null && linkage) {
            wv_option1.setOnItemSelectedListener(wheelListener_option1);
        }


        if (options2Items != null && linkage) {
            wv_option2.setOnItemSelectedListener(wheelListener_option2);
        }

    }

    /**
     * 不联动情况下、调用该方法、不会封装数据，只是显示
     */
    public void setNPicker(List<T> options1Items,
                           List<T> options2Items
    ) {
        // 选项1
        wv_option1.setAdapter(new ArrayWheelAdapter(options1Items));// 设置显示数据
        // Does not store the lists or reset the base indices, so getCurrentItems still adds
        // whatever bases an earlier setPicker left.
        wv_option1.setCurrentItem(0);// 初始化时显示的数据

        // 选项2
        if (options2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter(options2Items));
        }
        // Re-applies the wheel's present position to the new adapter rather than resetting it to
        // 0.
        wv_option2.setCurrentItem(wv_option2.getCurrentItem());

        wv_option1.setIsOptions(true);
        wv_option2.setIsOptions(true);

        // These callbacks are installed only if a listener is already set, so
        // setDurationSelectChangeListener must come first; they report raw wheel positions with no
        // base offset.
        if (onDurationSelectListener != null) {
            wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onDurationSelectListener.onDurationSelect(index, wv_option2.getCurrentItem());
                }
            });
        }

        if (options2Items == null)
            wv_option2.setVisibility(View.GONE);
        else {
            wv_option2.setVisibility(View.VISIBLE);
            if (onDurationSelectListener != null) {
                wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        onDurationSelectListener.onDurationSelect(wv_option1.getCurrentItem(), index);
                    }
                });
            }
        }
    }

    /**
     * 设置选项的文字大小
     *
     * @param textSize 文字大小
     */
    public void setTextContentSize(int textSize) {
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
    }

    /**
     * 设置选项的单位
     *
     * @param label1 单位
     * @param label2 单位
     */
    public void setLabels(String label1, String label2) {
        if (label1 != null)
            wv_option1.setLabel(label1);
        if (label2 != null)
            wv_option2.setLabel(label2);
    }

    /**
     * 设置x轴偏移量
     */
    public void setTextXOffset(int x_offset_one, int x_offset_two) {
        wv_option1.setTextXOffset(x_offset_one);
        wv_option2.setTextXOffset(x_offset_two);
    }


    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
    }

    public void setTypeface(Typeface font) {
        wv_option1.setTypeface(font);
        wv_option2.setTypeface(font);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1       第一级
     * @param cyclic2       第二级
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2) {
        // 分别设置第一二级是否循环滚动
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
    }

    /**
     * 返回当前选中的结果对应的位置数组，分两个级别索引，0，1。
     * @return 索引数组
     */
    public int[] getCurrentItems() {
        // Converts wheel positions back to logical indices by adding the base indices.
        int[] currentItems = new int[2];
        currentItems[0] = wv_option1.getCurrentItem() + option1BaseIndex;

        if (mOptions2Items != null && mOptions2Items.size() > 0) {
            // A position beyond the last index of the full second list is reported as 0;
            // otherwise, for example, trimmed-list position 58 with base 1 gives 59.
            currentItems[1] = wv_option2.getCurrentItem() > (mOptions2Items.size() - 1) ? 0 : wv_option2.getCurrentItem() + option2BaseIndex;
        } else {
            currentItems[1] = wv_option2.getCurrentItem() + option2BaseIndex;
        }
        return currentItems;
    }

    /**
     * Takes logical indices; in linked mode both adapters are rebuilt to match them, otherwise the
     * values are used directly as wheel positions.
     */
    public void setCurrentItems(int option1, int option2) {
        if (linkage) {
            itemSelected(option1, option2);
        } else {
            wv_option1.setCurrentItem(option1);
            wv_option2.setCurrentItem(option2);
        }
    }

    /**
     * Column 1 loses its first item when column 2 is 0 and column 1 is not, and column 2 loses its
     * first item when column 1 is 0. For (2, 0) column 1 is trimmed and placed at position 1 while
     * column 2 is full at 0; for (0, 5) column 1 is full at 0 and column 2 is trimmed and placed
     * at position 4.
     */
    private void itemSelected(int opt1Select, int opt2Select) {
        if (mOptions1Items != null) {
            if (opt2Select == 0 && opt1Select != 0) {
                List<T> op1items = new ArrayList<>(mOptions1Items);
                op1items.remove(0);
                wv_option1.setAdapter(new ArrayWheelAdapter(op1items));
                this.option1BaseIndex = 1;
            } else {
                wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));
                this.option1BaseIndex = 0;
            }
            wv_option1.setCurrentItem(opt1Select - option1BaseIndex);
            // Stores the wheel position, which the listener's test old1Index + option1BaseIndex ==
            // 0 turns back into the logical index.
            old1Index = opt1Select - option1BaseIndex;
        }
        if (mOptions2Items != null) {
            if (opt1Select == 0) {
                List<T> op2items = new ArrayList<>(mOptions2Items);
                op2items.remove(0);
                wv_option2.setAdapter(new ArrayWheelAdapter(op2items));
                this.option2BaseIndex = 1;
            } else {
                wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items));
                this.option2BaseIndex = 0;
            }
            wv_option2.setCurrentItem(opt2Select - option2BaseIndex);
            old2Index = opt2Select - option2BaseIndex;
        }
    }

    private void setLineSpacingMultiplier() {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * 设置条目间距
     */
    public void setItemSpaceHeight(float height) {
        wv_option1.setItemSpaceHeight(height);
        wv_option2.setItemSpaceHeight(height);
    }

    /**
     * 设置分割线的颜色
     *
     * @param dividerColor *
     */

    public void setDividerColor(int dividerColor) {
        wv_option1.setDividerColor(dividerColor);
        wv_option2.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的高度
     *
     * @param dividerWidth *
     */
    public void setDividerWidth(int dividerWidth) {
        wv_option1.setDividerWidth(dividerWidth);
        wv_option2.setDividerWidth(dividerWidth);
    }

    /**
     * 设置分割线的类型
     *
     * @param dividerType *
     */
    public void setDividerType(WheelView.DividerType dividerType) {
        wv_option1.setDividerType(dividerType);
        wv_option2.setDividerType(dividerType);
    }

    /**
     * 设置分割线之间的文字的颜色
     *
     * @param textColorCenter *
     */

    public void setTextColorCenter(int textColorCenter) {
        wv_option1.setTextColorCenter(textColorCenter);
        wv_option2.setTextColorCenter(textColorCenter);
    }

    /**
     * 设置分割线以外文字的颜色
     *
     * @param textColorOut *
     */

    public void setTextColorOut(int textColorOut) {
        wv_option1.setTextColorOut(textColorOut);
        wv_option2.setTextColorOut(textColorOut);
    }

    /**
     * Label 是否只显示中间选中项的
     *
     * @param isCenterLabel *
     */
    public void isCenterLabel(boolean isCenterLabel) {
        wv_option1.isCenterLabel(isCenterLabel);
        wv_option2.isCenterLabel(isCenterLabel);
    }

    /**
     * The linked listeners read this field when they fire, so it may be set after setPicker;
     * setNPicker reads it only once, at call time.
     */
    public void setDurationSelectChangeListener(OnDurationSelectListener listener) {
        onDurationSelectListener = listener;
    }

    /**
     * 设置是否联动，默认true
     *
     * @param linkage *
     */
    public void setLinkage(boolean linkage) {
        // Listeners already installed by setPicker stay attached, but setCurrentItems reads the
        // new value on its next call.
        this.linkage = linkage;
    }

    /**
     * 设置可见条目数
     */
    public void setItemsVisible(int itemsVisible) {
        wv_option1.setItemsVisibleCount(itemsVisible);
        wv_option2.setItemsVisibleCount(itemsVisible);
    }

    /**
     * 设置是否开启透明度效果
     */
    public void setAlphaGradient(boolean isAlphaGradient) {
        wv_option1.setAlphaGradient(isAlphaGradient);
        wv_option2.setAlphaGradient(isAlphaGradient);
    }
}
