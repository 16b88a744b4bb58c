/*
 * Flat log row holding a page address (book, owner, section, page) and one point's type, position,
 * force and time. It also holds timing, image and ndac error measurements, plus class_type and a
 * free extra string.
 */
package kr.dravevel.neonote2022.room.entity;

/**
 * 로그에 사용될 테이블
 */
public class Log {

    public long id;

    public int book; //noteCode
    public int owner; //고객사
    public int section; //섹션
    public int page; //페이지
    public int type;
    public float x;
    public float y;
    public int force;
    public long time;
    public long ndac_process_time;
    public long exposure_time;
    public long pen_time;
    public int image_brightness;
    public int label_count;
    public int error_code_ndac;
    public int error_count_ndac;

    public int class_type;
    public String extra;

}
