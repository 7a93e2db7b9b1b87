package net.galtarel.ui.main;

import app.parsing.BarcodeFormat;

import text.strings.FormatStrings;

public abstract class FormatNames {

    public static String formatName(BarcodeFormat format) {
        switch (format) {
            case AZTEC:
                return "aztec";
            case CODABAR:
                return "codabar";
            case CODE_39:
                return "code39";
            case CODE_93:
                return "code93";
            case CODE_128:
                return FormatStrings.code128Name;
            case DATA_MATRIX:
                return "datamatrix";
            case EAN_8:
                return "ean8";
            case EAN_13:
                return "ean13";
            case ITF:
                return "itf";
            case PDF_417:
                return "pdf417";
            case QR_CODE:
                return "qr";
            case RSS_14:
                return "databar";
            case RSS_EXPANDED:
                return "databarexpanded";
            case UPC_A:
                return "upca";
            case UPC_E:
                return "upce";
        }
        return "unknown";
    }
}
