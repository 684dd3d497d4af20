/*
 * Checked exception that can carry an integer error code, which stays 0 when the constructor used
 * does not take one.
 */
package com.privivia.gvcl.common;

public class PriviviaException extends Exception {
    private int m_nErrorCode = 0;

    public PriviviaException() {
        this("");
    }

    public PriviviaException(String message) {
        super(message);
    }

    public PriviviaException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Each constructor that takes an error code first delegates to the matching message or cause
     * constructor, then sets the code.
     */
    public PriviviaException(int errorCode) {
        this();
        m_nErrorCode = errorCode;
    }

    public PriviviaException(String message, int errorCode) {
        this(message);
        m_nErrorCode = errorCode;
    }

    public PriviviaException(String message, Throwable t, int errorCode) {
        this(message, t);
        m_nErrorCode = errorCode;
    }

    public int getErrorCode() {
        return m_nErrorCode;
    }
}
