package eu.norrofen.nfcaccess.stubs;

import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

/**
 * Stand-in for an NFC tag (a device), which nothing under Robolectric provides: an in-memory tag
 * service behind the real android.nfc Tag, Ndef and NdefFormatable code. It keeps the NdefMessage
 * written to it, so the next tap of the same tag hands it back.
 */
public final class StandInTag implements INfcTag {
    private static final int HANDLE = 1;
    private final byte[] id;
    private NdefMessage message;
    private boolean formatted;
    private final boolean writable;
    private final int maxSize;

    /**
     * A formatted tag holding the message, or a blank, unformatted one when the message is null.
     */
    public StandInTag(byte[] id, NdefMessage message) {
        this(id, message, true, 1024);
    }

    public StandInTag(byte[] id, NdefMessage message, boolean writable, int maxSize) {
        this.id = id;
        this.message = message;
        this.formatted = message != null;
        this.writable = writable;
        this.maxSize = maxSize;
    }

    public NdefMessage getMessage() {
        return message;
    }

    /**
     * The intent that a tap of this tag produces.
     */
    public Intent tap() {
        Bundle extras = new Bundle();
        if (formatted) {
            extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
            extras.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, maxSize);
            extras.putInt(Ndef.EXTRA_NDEF_CARDSTATE, writable ? Ndef.NDEF_MODE_READ_WRITE : Ndef.NDEF_MODE_READ_ONLY);
            extras.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        }
        Tag tag = new Tag(id, new int[]{technology()}, new Bundle[]{extras}, HANDLE, 0, this);
        // Robolectric's ShadowBasicTagTechnology stands in for connect() without telling the tag, so
        // the technology is marked as connected here, as a real connect() would.
        tag.setConnectedTechnology(technology());
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, id);
        if (message != null) {
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
        }
        return intent;
    }

    private int technology() {
        return formatted ? TagTechnology.NDEF : TagTechnology.NDEF_FORMATABLE;
    }

    @Override
    public int connect(int handle, int technology) {
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        return 0;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[]{technology()};
    }

    @Override
    public boolean isNdef(int handle) {
        return formatted;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        return null;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return message;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage message) {
        if (!formatted || !writable || message.toByteArray().length > maxSize) {
            return -1;
        }
        this.message = message;
        return 0;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return writable;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        formatted = true;
        return 0;
    }

    @Override
    public Tag rediscover(int handle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 0;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
