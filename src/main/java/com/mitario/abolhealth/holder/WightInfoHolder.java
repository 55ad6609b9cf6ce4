/*
 * Binds one body-measurement row of a RecyclerView list to its layout: the entity's type code
 * picks the title, how the value is formatted, the description text and which views show. For
 * types 1 to 6, the switch first stores a normal range in the low and hight fields, chosen by sex
 * and age. The code after the switch then parses the value and compares it with that range to pick
 * a status text, a background drawable and one of three marker images. Type 7 labels an age group
 * instead, and types 10 and 11 hide the info block and show a note row. The views are looked up
 * once in the constructor and reused on every bind.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.WightInfoEntity;

/**
 * Holds the looked-up views of item_weight_info plus three fields (low, hight, type) that carry
 * the range and status band from the type switch to the status step within a single
 * onBindViewHolder call.
 */
public class WightInfoHolder extends XViewHolder<WightInfoEntity> {
    protected TextView textTitle;
    protected TextView textStatue;
    protected TextView textValue;
    protected ImageView imageMark1;
    protected ImageView imageMark2;
    protected ImageView imageMark3;
    protected LinearLayout viewLine;
    protected TextView textContent;
    protected LinearLayout viewRoot;


    protected LinearLayout viewInfo;
    protected TextView textNote;
    protected View rootView;
    /**
     * Lower bound of the normal range for the current bind; a value equal to it still falls in
     * band 1.
     */
    private float low;
    /**
     * Upper bound of the normal range; a value equal to it still counts as band 2.
     */
    private float hight;
    /**
     * Status band from the last range check: 1 at or below low, 2 within (low, hight], 3 above
     * hight.
     */
    private int type;

    public WightInfoHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_weight_info, adapter);
        // Runs after the superclass constructor has built the row from item_weight_info, so
        // itemView holds the layout to search.
        initView(this.itemView);

    }

    /**
     * Caches each child view once so later binds do not repeat findViewById.
     */
    private void initView(View itemView) {

        textTitle = itemView.findViewById(R.id.text_title);
        textStatue = itemView.findViewById(R.id.text_statue);
        textValue = itemView.findViewById(R.id.text_value);

        imageMark1 = itemView.findViewById(R.id.image_mark1);
        imageMark2 = itemView.findViewById(R.id.image_mark2);
        imageMark3 = itemView.findViewById(R.id.image_mark3);
        viewLine = itemView.findViewById(R.id.view_line);
        textContent = itemView.findViewById(R.id.text_content);
        viewRoot = itemView.findViewById(R.id.view_root);
        textNote = itemView.findViewById(R.id.text_note);
        viewInfo = itemView.findViewById(R.id.view_info);

    }

    @Override
    public void onBindViewHolder(WightInfoEntity entity) {
        super.onBindViewHolder(entity);
        // Holders are recycled, so the two views that types 10 and 11 flip are reset before every
        // bind; otherwise a row reused from a note item would keep viewInfo hidden.
        viewInfo.setVisibility(View.VISIBLE);
        textNote.setVisibility(View.GONE);

        // Only type 8 hides viewRoot; every other type shows it again, undoing a hide left from a
        // recycled type 8 row.
        if (entity.getType() == 8) {
            viewRoot.setVisibility(View.GONE);
        } else {
            viewRoot.setVisibility(View.VISIBLE);
        }
        // Types 1-6 set the normal range [low, hight] used for the status below
        switch (entity.getType()) {
            // Type 0 shows the value with a kg suffix and no status, line or description.
            case 0:
                textTitle.setText("体重");
                textValue.setText(entity.getValue() + "kg");

                viewLine.setVisibility(View.GONE);
                textStatue.setVisibility(View.INVISIBLE);
                textContent.setVisibility(View.GONE);
                break;
            case 1:
                textTitle.setText("脂肪率");
                textValue.setText(entity.getValue() + "%");
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("脂肪率是指身体成分中，脂肪组织所占的比率。测量脂肪率比单纯的只测量体重更能反映我们身体的脂肪水平。");
                // Sex 0 takes the first pair of ranges; age splits at 30, so age 30 uses the
                // second pair. Example: sex 0, age 25 gives low 17 and hight 22.
                if (entity.getSex() == 0) {
                    if (entity.getAge() < 30) {
                        low = 17;
                        hight = 22;
                    } else if (entity.getAge() >= 30) {
                        low = 19;
                        hight = 24;
                    }
                } else {
                    if (entity.getAge() < 30) {
                        low = 23;
                        hight = 28;

                    } else if (entity.getAge() >= 30) {
                        low = 23;
                        hight = 30;
                    }
                }

                break;
            case 2:
                textTitle.setText("水分率");
                textValue.setText(entity.getValue() + "%");
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("身体水分占体重的百分比，此数据和肌肉量有着极其密切的关系，因为肌肉中含大量水分(大概70%〉，这项指标能够反应减重的方式是否正确，如果体水分率下降，不但有损健康，更会令体脂肪率上升。");
                // Same sex and age-30 split as type 1, with a different set of bounds.
                if (entity.getSex() == 0) {
                    if (entity.getAge() < 30) {
                        low = 54;
                        hight = 57;
                    } else if (entity.getAge() >= 30) {
                        low = 52;
                        hight = 56;
                    }
                } else {
                    if (entity.getAge() < 30) {
                        low = 50;
                        hight = 53;

                    } else if (entity.getAge() >= 30) {
                        low = 48;
                        hight = 52;
                    }
                }

                break;
            case 3:
                textTitle.setText("肌肉率");
                textValue.setText(entity.getValue() + "%");
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("人体体重的成分可分为非脂肪物质与脂肪物质二大部分，肌肉含量是非脂肪物质中去除掉约占体重4%-6%的无机质。肌肉是好东西，肌肉量越大，自己基础代谢就越高，越不容易胖。");
                // This range depends on sex only, not age.
                if (entity.getSex() == 0) {
                    low = 31;
                    hight = 34;
                } else {
                    low = 25;
                    hight = 27;

                }

                break;
            case 4:
                textTitle.setText("骨骼率");
                textValue.setText(entity.getValue() + "%");
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("现在很多人用骨量来形容和表示骨骼，特别是四肢骨骼的粗细。如果按照严格意义上的骨量来看，无论对任何脊椎动物，也无论他们是老还是少，骨量都是非常重要的。对人而言，今天我们已经发现，骨量同遗传、营养、运动、日照、保健都有关系。");

                if (entity.getSex() == 0) {

                    // Three age bands: under 39, 39 to 59, and 60 or over; the bounds are
                    // fractional, so the double literals are cast to float.
                    if (entity.getAge() < 39) {
                        low = (float) 1.93;
                        hight = (float) 2.88;
                    } else if (entity.getAge() >= 39 && entity.getAge() < 60) {
                        low = (float) 2.24;
                        hight = (float) 3.36;
                    } else if (entity.getAge() >= 60) {
                        low = (float) 2.48;
                        hight = (float) 3.72;
                    }
                } else {
                    if (entity.getAge() < 39) {
                        low = (float) 1.3;
                        hight = (float) 2;
                    } else if (entity.getAge() >= 39 && entity.getAge() < 60) {
                        low = (float) 1.68;
                        hight = (float) 2.52;
                    } else if (entity.getAge() >= 60) {
                        low = (float) 1.93;
                        hight = (float) 2.88;
                    }

                }

                break;
            case 5:
                textTitle.setText("基础代谢");
                // The value is shown without a unit.
                textValue.setText("" + entity.getValue());
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("基础代谢是维持人体生命活动正常进行一天所需的最低能量，说通俗点，就是一个“植物人”生活一天所消耗的能量（不吃不动不喝躺床上一天所消耗的能量）。");
                if (entity.getSex() == 0) {

                    // Eight age bands per sex, with inclusive ends: under 9, 9-11, 12-14, 15-17,
                    // 18-29, 30-49, 50-69 and 70 or over. Example: sex 0, age 40 falls in 30-49
                    // and gets 1200 to 1800.
                    if (entity.getAge() < 9) {
                        low = 872;
                        hight = 1308;
                    } else if (entity.getAge() >= 9 && entity.getAge() <= 11) {
                        low = 1032;
                        hight = 1548;
                    } else if (entity.getAge() >= 12 && entity.getAge() <= 14) {
                        low = 1184;
                        hight = 1776;
                    } else if (entity.getAge() >= 15 && entity.getAge() <= 17) {
                        low = 1288;
                        hight = 1932;
                    } else if (entity.getAge() >= 18 && entity.getAge() <= 29) {
                        low = 1280;
                        hight = 1860;

                    } else if (entity.getAge() >= 30 && entity.getAge() <= 49) {
                        low = 1200;
                        hight = 1800;
                    } else if (entity.getAge() >= 50 && entity.getAge() <= 69) {
                        low = 1080;
                        hight = 1620;

                    } else if (entity.getAge() >= 70) {

                        low = 976;
                        hight = 1460;

                    }
                } else {
                    if (entity.getAge() < 9) {
                        low = 800;
                        hight = 1200;
                    } else if (entity.getAge() >= 9 && entity.getAge() <= 11) {
                        low = 944;
                        hight = 1416;

                    } else if (entity.getAge() >= 12 && entity.getAge() <= 14) {
                        low = 1072;
                        hight = 1608;
                    } else if (entity.getAge() >= 15 && entity.getAge() <= 17) {
                        low = 1040;
                        hight = 1560;
                    } else if (entity.getAge() >= 18 && entity.getAge() <= 29) {
                        low = 968;
                        hight = 1450;
                    } else if (entity.getAge() >= 30 && entity.getAge() <= 49) {
                        low = 936;
                        hight = 1404;
                    } else if (entity.getAge() >= 50 && entity.getAge() <= 69) {
                        low = 888;
                        hight = 1332;
                    } else if (entity.getAge() >= 70) {
                        low = 808;
                        hight = 1212;
                    }

                }
                break;

            case 6:
                textTitle.setText("内脏脂肪数据");
                // Removing ".0" turns a whole-number string such as "5.0" into "5".
                textValue.setText(entity.getValue().replace(".0", ""));
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("内脏脂肪是人体脂肪中的一种，与皮下脂肪（也就是我们平时所了解的身体上可以摸得到的“肥肉”）不同，它围绕着人的脏器，主要存在于腹腔内。内脏脂肪对我们的健康意义重大。");

                // This range is fixed at 4 to 9 regardless of sex and age.
                low = 4;
                hight = 9;

                break;

            // Type 7 sets no range; its status text comes from the age-group branch after the
            // switch.
            case 7:
                textTitle.setText("生理年龄数据");
                textValue.setText(entity.getValue().replace(".0", ""));
                textContent.setVisibility(View.VISIBLE);
                textContent.setText("一个人体脂率越低，基础代谢越高，她的身体年龄就越小。身体年龄高于实际年龄，也正说明着你的脂肪在堆积，基础代谢缓慢，你的身体（包括内在的机能和外在的皮肤）正在加速衰老。");
                viewLine.setVisibility(View.GONE);
                break;
            // Type 8 appends cm after removing ".0"; its viewRoot was already hidden above.
            case 8:
                textTitle.setText("身高值");
                textValue.setText(entity.getValue().replace(".0", "") + "cm");
                viewLine.setVisibility(View.GONE);
                textStatue.setVisibility(View.INVISIBLE);
                textContent.setVisibility(View.GONE);
                break;

            // Type 9 shows the value and description but no status or range line.
            case 9:
                textTitle.setText("BMI体格指数");
                textValue.setText("" + entity.getValue());
                textContent.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
                textStatue.setVisibility(View.INVISIBLE);

                textContent.setText("BMI是用体重公斤数除以身高米数平方得出的数字，是目前国际上常用的衡量人体胖痩程度以及是否健康的一个标准。");

                break;

            // Types 10 and 11 put the value string into textContent under a note label and hide
            // viewInfo.
            case 10:
                textNote.setText("备注");
                textContent.setText("" + entity.getValue());
                textContent.setVisibility(View.VISIBLE);
                textNote.setVisibility(View.VISIBLE);
                viewInfo.setVisibility(View.GONE);
                break;
            case 11:
                textNote.setText("时间");
                textContent.setText("" + entity.getValue());
                textContent.setVisibility(View.VISIBLE);
                textNote.setVisibility(View.VISIBLE);
                viewInfo.setVisibility(View.GONE);
                break;
        }


        // Only types 1 to 6 are compared against a range; the bounds come from the switch above in
        // this same call.
        if (entity.getType() < 7 && entity.getType() >= 1) {
            textStatue.setVisibility(View.VISIBLE);

            // The value string is parsed here; Float.valueOf throws NumberFormatException if it is
            // not a number, so types 1 to 6 need numeric values.
            float value = Float.valueOf(entity.getValue());

            // With low 17 and hight 22: a value of 17 gives band 1, 20.5 gives 2, 22 gives 2, and
            // 22.1 gives 3.
            if (value <= low) {
                type = 1;
            } else if (value <= hight && value > low) {
                type = 2;
            } else {
                type = 3;
            }


            // The range line is shown for every ranged type, overriding a GONE left on a recycled
            // holder.
            viewLine.setVisibility(View.VISIBLE);
            // Exactly one of the three markers stays visible, matching the band; the others are
            // INVISIBLE rather than GONE, so they keep their layout space.
            switch (type) {
                case 1:
                    textStatue.setText("偏低");
                    imageMark1.setVisibility(View.VISIBLE);
                    imageMark2.setVisibility(View.INVISIBLE);
                    imageMark3.setVisibility(View.INVISIBLE);
                    textStatue.setBackgroundResource(R.drawable.bg_statue_l);
                    break;
                case 2:
                    textStatue.setText("正常");
                    imageMark1.setVisibility(View.INVISIBLE);
                    imageMark2.setVisibility(View.VISIBLE);
                    imageMark3.setVisibility(View.INVISIBLE);
                    textStatue.setBackgroundResource(R.drawable.bg_statue_n);
                    break;
                case 3:
                    textStatue.setText("偏高");
                    imageMark1.setVisibility(View.INVISIBLE);
                    imageMark2.setVisibility(View.INVISIBLE);
                    imageMark3.setVisibility(View.VISIBLE);
                    textStatue.setBackgroundResource(R.drawable.bg_statue_h);
                    break;
            }


        } else if (entity.getType() == 7) {
            textStatue.setVisibility(View.VISIBLE);
            // The age group comes from the entity's age, not its value: under 18, 18-34, 35-64,
            // then 65-119. An age of 120 or more matches no branch and leaves whatever text
            // textStatue already held.
            float age = Float.valueOf(entity.getAge());

            if (age < 18) {
                textStatue.setText("少年");
            } else if (age >= 18 && age < 35) {
                textStatue.setText("青年");

            } else if (age >= 35 && age < 65) {
                textStatue.setText("中年");
            } else if (age >= 65 && age < 120) {
                textStatue.setText("老年");
            }
            // Every age group uses the same bg_statue_n background.
            textStatue.setBackgroundResource(R.drawable.bg_statue_n);
        } else {
            // All other types end here with no status and no line, which also hides anything a
            // recycled holder showed.
            textStatue.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.GONE);
        }



    }
}
