package com.au.solvevex.helpers.interfaces;

/* done=true then delete message
done=false then not delete message*/
public interface DeleteItemYesNoConfirm {
    /**
     * Both outcomes arrive through this one method, so implementations must branch on done.
     */
    public void onDoneOrCancle(boolean done);
}
