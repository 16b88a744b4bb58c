package kr.dravevel.neonote2022.room.entity;

import java.util.Date;

/**
 * 유저가 수정한 변경 이력 정보들을 저장하기 위한 테이블
 */
public class ChangeLogTable {

    /**
     * Plain int constants; the annotations only mark which int fields take these values and
     * nothing checks them at runtime.
     */
    public @interface ActionType {
        int CREATE = 1;
        int UPDATE = 2;
        int DELETE = 3;
    }

    public @interface DataType {
        int NOTEBOOK = 1;
        int PAGE = 2;
        int STROKE = 3;
        int IMAGE = 4;
    }

    public long id;

    public long data_id; //데이터 타입에 따른 log_data_id

    public Date timestamp;

    @ActionType
    public int actionType; // 1은 생성, 2는 수정, 3은 삭제

    @DataType
    public int dataType; // 1은 노트북, 2는 페이지, 3은 스트로크, 4는 이미지
}
