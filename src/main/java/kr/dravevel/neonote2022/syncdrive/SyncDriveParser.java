/*
 * Converts a change-log list model to a FlatBuffers byte array and back. serialize passes one
 * builder down through the forward methods, which write each change log with its notebook, page,
 * stroke or image payload and then finish the list as the buffer root. deserialize wraps the
 * bytes, and the reverse methods copy each table field into new model objects, sorting change logs
 * and stroke dots by timestamp. The shared instance keeps no state between calls, and each
 * serialize call makes its own builder.
 */
package kr.dravevel.neonote2022.syncdrive;

import com.google.flatbuffers.FlatBufferBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kr.dravevel.neonote2022.syncdrive.model.ChangeLogListModel;
import kr.dravevel.neonote2022.syncdrive.model.ChangeLogModel;
import kr.dravevel.neonote2022.syncdrive.model.DotModel;
import kr.dravevel.neonote2022.syncdrive.model.ImageModel;
import kr.dravevel.neonote2022.syncdrive.model.NotebookModel;
import kr.dravevel.neonote2022.syncdrive.model.PageModel;
import kr.dravevel.neonote2022.syncdrive.model.StrokeModel;
import kr.dravevel.neonote2022.syncdrive.scheme.ActionType;
import kr.dravevel.neonote2022.syncdrive.scheme.ChangeLog;
import kr.dravevel.neonote2022.syncdrive.scheme.ChangeLogList;
import kr.dravevel.neonote2022.syncdrive.scheme.Dot;
import kr.dravevel.neonote2022.syncdrive.scheme.Image;
import kr.dravevel.neonote2022.syncdrive.scheme.LogData;
import kr.dravevel.neonote2022.syncdrive.scheme.Notebook;
import kr.dravevel.neonote2022.syncdrive.scheme.Page;
import kr.dravevel.neonote2022.syncdrive.scheme.Stroke;

public class SyncDriveParser {

    /**
     * Set once by the first getInstance call; getInstance is synchronized so two first callers
     * cannot each create one.
     */
    private static SyncDriveParser instance;

    private SyncDriveParser(){

    }

    public static synchronized SyncDriveParser getInstance(){

        if( instance == null ){
            instance = new SyncDriveParser();
        }

        return instance;
    }

    public byte[] serialize(ChangeLogListModel tgtChangeLog){
        // The builder is local, so concurrent serialize calls on the shared instance never write
        // into the same buffer.
        final FlatBufferBuilder builder = new FlatBufferBuilder();

        forwardChangeLogList( tgtChangeLog, builder );

        // sizedByteArray copies out just the finished bytes from the builder's larger backing
        // buffer; it needs the buffer finished first, which forwardChangeLogList does.
        return builder.sizedByteArray();
    }

    public void forwardChangeLogList( ChangeLogListModel tgtChangeLogList, FlatBufferBuilder builder ){

        // Each child ChangeLog is fully written before the vector and the list table are started,
        // because FlatBuffers cannot build one object while another is open; offsets are kept in
        // list order, and an empty list gives an empty vector.
        int[] changeLogOffset = new int[ tgtChangeLogList.changeLogs.size() ];
        for( int idx = 0; idx < tgtChangeLogList.changeLogs.size(); idx++ ){
            ChangeLogModel changeLog = tgtChangeLogList.changeLogs.get(idx);
            changeLogOffset[idx] = forwardChangeLog( changeLog, builder );
        }

        int changeLogsVector = ChangeLogList.createChangeLogsVector(builder, changeLogOffset);
        int changeLogListOffset = ChangeLogList.createChangeLogList( builder, tgtChangeLogList.scheme_version, changeLogsVector );
        // Marks the list as the buffer root, which getRootAsChangeLogList reads back in
        // deserialize.
        ChangeLogList.finishChangeLogListBuffer( builder, changeLogListOffset );

    }

    public int forwardChangeLog( ChangeLogModel tgtChangeLog, FlatBufferBuilder builder ){
        // Strings and the payload table are created before createChangeLog opens the ChangeLog
        // table, following the same no-nesting rule.
        int notebookUuid = builder.createString( tgtChangeLog.notebook_id );
        int pageUuid = builder.createString( tgtChangeLog.page_id );
        int outData = 0;
        // A logData of any other class, or null, keeps union type NONE with offset 0, so
        // reverseChangeLog leaves that entry's logData null.
        byte dataType = LogData.NONE;
        if( tgtChangeLog.logData instanceof NotebookModel ){
            dataType = LogData.Notebook;
            outData = forwardNotebook( (NotebookModel) tgtChangeLog.logData, builder );
        }else if( tgtChangeLog.logData instanceof PageModel ){
            dataType = LogData.Page;
            outData = forwardPage( (PageModel) tgtChangeLog.logData, builder );
        }else if( tgtChangeLog.logData instanceof StrokeModel ){
            dataType = LogData.Stroke;
            outData = forwardStroke( (StrokeModel) tgtChangeLog.logData, builder );
        }
        else if( tgtChangeLog.logData instanceof ImageModel ){
            dataType = LogData.Image;
            outData = forwardImage( (ImageModel) tgtChangeLog.logData, builder );
        }

        // The action is sent as the scheme's value, CREATE 1 onwards in enum order, so reordering
        // ActionType changes the value on the wire. ActionType.getType reads it back.
        return ChangeLog.createChangeLog( builder, (byte) (tgtChangeLog.action.ordinal() + ActionType.CREATE), tgtChangeLog.timestamp, notebookUuid, pageUuid, dataType, outData );
    }

    public int forwardNotebook( NotebookModel tgtNotebook, FlatBufferBuilder builder ){
        // All four strings are written before the Notebook table is started.
        int uuid = builder.createString( tgtNotebook.uuid );
        int name = builder.createString( tgtNotebook.name );
        int cover = builder.createString( tgtNotebook.cover );
        int hwr_lang = builder.createString( tgtNotebook.hwr_lang );

        return Notebook.createNotebook( builder, uuid,
                tgtNotebook.type,
                name,
                tgtNotebook.created_date,
                tgtNotebook.modified_date,
                tgtNotebook.archived_date,
                cover,
                tgtNotebook.is_activated,
                hwr_lang);
    }

    public int forwardPage( PageModel tgtPage, FlatBufferBuilder builder ){
        int uuid = builder.createString( tgtPage.uuid );
        int alias = builder.createString( tgtPage.alias );

        return Page.createPage( builder,
                uuid,
                tgtPage.page_number,
                tgtPage.show_status,
                tgtPage.date_copy,
                tgtPage.date_edit,
                tgtPage.date_di_update,
                tgtPage.date_autosave_update,
                tgtPage.date_autosave_google_update,
                tgtPage.notebook_type,
                tgtPage.ref_page_id,
                tgtPage.is_favorite,
                alias );
    }

    public int forwardStroke( StrokeModel tgtStroke, FlatBufferBuilder builder ){
        // A null uuid is replaced with a random one, so every written stroke carries an id.
        int uuid = builder.createString( tgtStroke.uuid != null ? tgtStroke.uuid : UUID.randomUUID().toString() );
        int penAddress = builder.createString( tgtStroke.pen_address );

        // The strings go in before startDotsVector because nothing else may be created while a
        // vector is open, and each Dot is written inline as a struct. FlatBuffers builds back to
        // front, so dots added in list order end up reversed in the buffer; reverseStroke sorts
        // them back by timestamp.
        Stroke.startDotsVector(builder, tgtStroke.dots.size());
        for( int idx = 0; idx < tgtStroke.dots.size(); idx++ ){
            DotModel dot = tgtStroke.dots.get(idx);
            Dot.createDot(builder, dot.type, dot.x, dot.y, dot.fx, dot.fy, dot.force, dot.timestamp);
        }
        // endVector returns the offset that createStroke stores as the dots field.
        int dotVector = builder.endVector();

        return Stroke.createStroke( builder, uuid, penAddress,
                tgtStroke.color,
                tgtStroke.thickness,
                tgtStroke.type,
                tgtStroke.start_time,
                tgtStroke.end_time,
                tgtStroke.transfer_type,
                tgtStroke.dot_count,
                tgtStroke.total_image_count,
                tgtStroke.process_image_count,
                tgtStroke.success_image_count,
                tgtStroke.send_image_count ,
                dotVector
        );
    }

    public int forwardImage( ImageModel tgtImage, FlatBufferBuilder builder ){
        // Same random fallback as forwardStroke when uuid is null.
        int uuid = builder.createString( tgtImage.uuid != null ? tgtImage.uuid : UUID.randomUUID().toString() );
        int path = builder.createString( tgtImage.path );
        return Image.createImage( builder, uuid, path );
    }
    // =============================================================================================
    // deserialize
    // =============================================================================================

    public ChangeLogListModel deserialize( byte[] totalBuf ) {
        // wrap shares totalBuf without copying, so the array must stay unchanged until reverse has
        // copied every field out.
        ChangeLogList changeLogList = ChangeLogList.getRootAsChangeLogList( ByteBuffer.wrap(totalBuf) );
        return reverse( changeLogList );
    }

    public ChangeLogListModel reverse( ChangeLogList tgtChangeLogList ){
        // Sized to the vector length, for example 100000 entries for the list built by
        // TestSyncDriveAsyncTask.
        List<ChangeLogModel> changeLogModels = new ArrayList<>( tgtChangeLogList.changeLogsLength() );
        for( int idx = 0; idx < tgtChangeLogList.changeLogsLength(); idx++ ){
            ChangeLog changeLog = tgtChangeLogList.changeLogs(idx);
            ChangeLogModel model = reverseChangeLog( changeLog );
            changeLogModels.add(model);
        }
        // Orders change logs by timestamp whatever their order in the buffer. Collections.sort is
        // stable, so logs with the same millisecond keep buffer order: timestamps 5a, 3, 5b come
        // out as 3, 5a, 5b.
        Collections.sort(changeLogModels, (c1, c2) -> Long.compare(c1.timestamp, c2.timestamp));

        ChangeLogListModel newChangeLogList = new ChangeLogListModel();
        newChangeLogList.scheme_version = tgtChangeLogList.schemeVersion();
        newChangeLogList.changeLogs = changeLogModels;
        return newChangeLogList;
    }

    public ChangeLogModel reverseChangeLog( ChangeLog tgtChangeLog ){
        ChangeLogModel model = new ChangeLogModel();
        // Maps back the scheme value written by forwardChangeLog.
        model.action = ChangeLogModel.ActionType.getType( tgtChangeLog.action() );
        model.timestamp = tgtChangeLog.timestamp();
        model.notebook_id = tgtChangeLog.notebookUuid();
        model.page_id = tgtChangeLog.pageUuid();

        // The union type decides which table object data() fills; NONE or an unknown value leaves
        // logData null.
        byte dataType = tgtChangeLog.dataType();
        if( dataType == LogData.Notebook ){
            // data() points the passed empty table at the union's bytes and returns it, hence the
            // cast.
            Notebook notebook = (Notebook) tgtChangeLog.data( new Notebook() );
            model.logData = reverseNotebook( notebook );
        }else if( dataType == LogData.Page ){
            Page page = (Page) tgtChangeLog.data( new Page() );
            model.logData = reversePage( page );
        }else if( dataType == LogData.Stroke ){
            Stroke stroke = (Stroke) tgtChangeLog.data( new Stroke() );
            model.logData = reverseStroke( stroke );
        }else if( dataType == LogData.Image ){
            Image image = (Image) tgtChangeLog.data( new Image() );
            model.logData = reverseImage( image );
        }

        return model;
    }

    public NotebookModel reverseNotebook( Notebook tgtNotebook ){
        NotebookModel notebook = new NotebookModel();
        notebook.uuid = tgtNotebook.uuid();
        notebook.type = tgtNotebook.type();
        notebook.name = tgtNotebook.name();
        notebook.created_date = tgtNotebook.createdDate();
        notebook.modified_date = tgtNotebook.modifiedDate();
        notebook.archived_date = tgtNotebook.archivedDate();
        notebook.cover = tgtNotebook.cover();
        notebook.is_activated = tgtNotebook.isActivated();
        notebook.hwr_lang = tgtNotebook.hwrLang();
        return notebook;
    }

    public PageModel reversePage( Page tgtPage ){
        PageModel page = new PageModel();
        page.uuid = tgtPage.uuid();
        page.page_number = tgtPage.pageNumber();
        page.show_status = tgtPage.showStatus();
        page.date_copy = tgtPage.dateCopy();
        page.date_edit = tgtPage.dateEdit();
        page.date_di_update = tgtPage.dateDiUpdate();
        page.date_autosave_update = tgtPage.dateAutosaveUpdate();
        page.date_autosave_google_update = tgtPage.dateAutosaveGoogleUpdate();
        page.notebook_type = tgtPage.notebookType();
        page.ref_page_id = tgtPage.refPageId();
        page.is_favorite = tgtPage.isFavorite();
        page.alias = tgtPage.alias();
        return page;
    }

    public StrokeModel reverseStroke( Stroke tgtStroke ){
        StrokeModel stroke = new StrokeModel();
        stroke.uuid = tgtStroke.uuid();
        stroke.pen_address = tgtStroke.penAddress();
        stroke.color = tgtStroke.color();
        stroke.thickness = tgtStroke.thickness();
        stroke.type = tgtStroke.type();
        stroke.start_time = tgtStroke.startTime();
        stroke.end_time = tgtStroke.endTime();
        stroke.transfer_type = tgtStroke.transferType();
        stroke.dot_count = tgtStroke.dotCount();
        stroke.total_image_count = tgtStroke.totalImageCount();
        stroke.process_image_count = tgtStroke.processImageCount();
        stroke.success_image_count = tgtStroke.successImageCount();
        stroke.send_image_count = tgtStroke.sendImageCount();
        // Always a non-null list, empty when the buffer holds no dots.
        stroke.dots = new ArrayList<>();
        for( int idx = 0; idx < tgtStroke.dotsLength(); idx++ ){
            Dot dot = tgtStroke.dots(idx);
            DotModel dotmodel = reverseDot(dot);
            stroke.dots.add( dotmodel );
        }

        // Restores ascending time order after the reversal described in forwardStroke; dots at
        // start_time + 9 down to + 0 become + 0 up to + 9 again.
        Collections.sort( stroke.dots, (d1, d2)-> Long.compare( d1.timestamp, d2.timestamp ) );
        return stroke;
    }

    public ImageModel reverseImage( Image tgtImage ){
        ImageModel image = new ImageModel();
        image.uuid = tgtImage.uuid();
        image.path = tgtImage.path();
        return image;
    }

    /**
     * Copies every struct field into a new model, so the result no longer depends on the buffer.
     */
    public DotModel reverseDot( Dot dot ){
        DotModel dotModel = new DotModel();
        dotModel.type = dot.type();
        dotModel.x = dot.x();
        dotModel.y = dot.y();
        dotModel.fx = dot.fx();
        dotModel.fy = dot.fy();
        dotModel.force = dot.force();
        dotModel.timestamp = dot.timestamp();
        return dotModel;
    }


}
