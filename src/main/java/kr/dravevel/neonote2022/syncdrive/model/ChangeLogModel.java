package kr.dravevel.neonote2022.syncdrive.model;

public class ChangeLogModel {
    public enum ActionType {
        CREATE,
        UPDATE,
        DELETE;

        /**
         * Maps the scheme's values 1, 2 and 3 to CREATE, UPDATE and DELETE. Any other value,
         * negatives included, falls back to CREATE.
         */
        public static ActionType getType(int flatActionType) {
            switch (flatActionType) {
                case 1:
                    return CREATE;
                case 2:
                    return UPDATE;
                case 3:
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
