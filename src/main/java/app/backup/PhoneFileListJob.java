package app.backup;

import java.util.ArrayList;

import app.util.types.Unit;
import checks.Checks;
import compat.Compat;
import continuation.Continuation;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda;
import functions.Function2;
import storage.DocumentFile;
import strings.Strings;

/**
 * Coroutine body that collects the base names of the .db entries in items into fileNames.
 */
@DebugMetadata(c = "my.fav.sort.utils.BackupManager$getPhoneFiles$2", f = "BackupManager.kt", l = {}, m = "invokeSuspend")
public final class PhoneFileListJob extends SuspendLambda implements Function2 {
    public final DocumentFile[] items;
    public final ArrayList<String> fileNames;

    public PhoneFileListJob(DocumentFile[] items, ArrayList<String> fileNames, Continuation<? super PhoneFileListJob> continuation) {
        super(continuation);
        this.items = items;
        this.fileNames = fileNames;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new PhoneFileListJob(items, fileNames, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke runs the body at once on a fresh copy and ignores the scope argument, so
        // fileNames is filled before it returns.
        PhoneFileListJob job = new PhoneFileListJob(items, fileNames, (Continuation) continuation);
        Unit unit = Unit.VALUE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Compat.throwOnFailure(obj);
        // items and its elements must be non-null. Unnamed entries and names without a .db suffix
        // are skipped.
        for (DocumentFile documentFile : items) {
            String name = documentFile.getName();
            if (name != null) {
                ArrayList<String> arrayList = fileNames;
                if (name.endsWith(".db")) {
                    // Keeps the text before the dot that Strings.indexOf finds. Every name
                    // reaching here contains at least the dot of ".db".
                    String baseName = name.substring(0, Strings.indexOf(name, ".", 6));
                    Checks.requireValue(baseName, "this as java.lang.String…ing(startIndex, endIndex)");
                    arrayList.add(baseName);
                }
            }
        }
        return Unit.VALUE;
    }
}
