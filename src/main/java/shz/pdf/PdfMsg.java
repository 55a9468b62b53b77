package shz.pdf;

import shz.msg.ClientFailureMsg;

/**
 * Client-facing failure messages; each constant guards one argument check in PdfHelp.
 */
public enum PdfMsg implements ClientFailureMsg {

    MISSING_PDF_IN_AND_OUT("缺少pdf输入输出"),

    COPY_PDF_START_PAGE_LT_ONE("拷贝pdf文件起始页小于1"),
    COPY_PDF_END_PAGE_LT_START_PAGE("拷贝pdf文件结束页小于起始页"),

    PDF_BLOCK_SIZE_LE_ZERO("请求pdf分块尺寸小于等于0"),
    PDF_BLOCK_FOLDER_IS_NULL("请求pdf分块文件目录为空"),
    PDF_BLOCK_FOLDER_NON_EXIST("请求pdf分块文件目录不存在"),
    PDF_BLOCK_FOLDER_NON_FOLDER("请求pdf分块文件目录不是目录"),

    PDF_PAGE_NUM_LT_ONE("请求pdf文件页码小于1"),

    ;

    private final String msg;

    PdfMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String msg() {
        return msg;
    }

}
