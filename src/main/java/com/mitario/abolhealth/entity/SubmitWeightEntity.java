package com.mitario.abolhealth.entity;

import java.io.Serializable;

/**
 * Serializable, holding only String and float fields. Unset floats read as 0 and unset Strings as
 * null.
 */
public class SubmitWeightEntity implements Serializable {
    public String sex;//  男、女
    public float age;// 年龄
    public float age2;// 年龄
    public String nianLing;// 日龄
    public float weight;// 体重
    public float jiRou;// 肌肉
    public float zhiFang;// 脂肪
    public float shuiFen;// 水份
    public float guGe;// 骨骼
    public float neiZang;// 内脏
    public float shenGao;// 身高
    public float bmi;//bmi
    public String sg;//"身高高（160以上）","身高正常","身高矮（160以下）"
    public String tz;// "体重过重","体重正常","体重过轻"
    public String tuiwei;
    public float bmr;//基础代谢量
    public String yaowei;//内脏脂肪程度：


}
