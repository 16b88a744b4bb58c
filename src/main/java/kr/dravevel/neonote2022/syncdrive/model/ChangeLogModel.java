package kr.dravevel.neonote2022.syncdrive.model;

public class ChangeLogModel {
    public enum ActionType {
        CREATE,
        UPDATE,
        DELETE;

        /**
         * Maps 0, 1 and 2 to CREATE, UPDATE and DELETE. Any other value, negatives included, falls
         * back to CREATE.
         */
        public static ActionType getType(int flatActionType) {
            switch (flatActionType) {
                case 0:
                    return CREATE;
                case 1:
                    return UPDATE;
                case 2:
                    return DELETE;
                default:
                    return CREATE;
            }
        }
    }
    public ActionType action;

    public long timestamp;
    public String notebook_id;
    public String page_id;

    //UUID
    public String uuid;

    public LogData logData;
}
