/*
 * Prints each collected verification message in list order, then a summary between star lines that
 * gives the check and failure counts.
 */
package app.activity;

import java.util.List;

import app.log.Logger;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
public class VerificationReport implements Runnable
{
    public final int checkCount;
    public final List<String> messages;
    public final int failCount;

    // messages must be non-null for the loop in run; an empty list prints only the summary block.
    public VerificationReport(final BaseActivity.ActivityDelegate delegate, final List<String> messages, int checkCount, int failCount)
    {
        this.messages = messages;
        this.checkCount = checkCount;
        this.failCount = failCount;
    }

    @Override
    public void run()
    {
        for (final String message : this.messages)
            Logger.print(message);

        Logger.print("***********************************************");
        Logger.print("J42AM1820D: VERIFICATION CHECKS: " + this.checkCount);
        Logger.print("J42AM1820D: VERIFICATION  FAILS: " + this.failCount);
        Logger.print("***********************************************");
    }
}
