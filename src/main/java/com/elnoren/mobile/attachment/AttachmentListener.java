/*
 * Callback that a card's host implements to learn which attachment was clicked.
 */
package com.elnoren.mobile.attachment;

public interface AttachmentListener {
    void onAttachmentClick(Attachment attachment);
}
