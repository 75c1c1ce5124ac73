// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): starts uploads.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Uploads a file; uploadId (a resumed multipart upload) is not used here. */
    public COSXMLUploadTask upload(String bucket, String cosPath, final String srcPath, String uploadId) {
        return new COSXMLUploadTask(service, config, bucket, cosPath, new Callable<InputStream>() {
            @Override
            public InputStream call() throws FileNotFoundException {
                return new FileInputStream(new File(srcPath));
            }
        }, new File(srcPath).length());
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, final InputStream input) {
        return new COSXMLUploadTask(service, config, bucket, cosPath, new Callable<InputStream>() {
            @Override
            public InputStream call() {
                return input;
            }
        }, -1);
    }
}
