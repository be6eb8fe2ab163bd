package com.api.diwaliwishes.Exception;

/**
 * The answer of upload_exception.php: {"success": 0} when the rows were accepted.
 */
public class Error_Model {
    private int success;

    public int getSuccess() { return success; }
}
