// Stand-in for evernote android-job's JobCreator: makes the job for a tag, or null if not its tag.
package com.evernote.android.job;

public interface JobCreator {
    Job create(String tag);
}
