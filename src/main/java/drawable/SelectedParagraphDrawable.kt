package drawable

import app.drawable.HighlightDrawable

/** The highlight drawn over the paragraph selected on a page. */
class SelectedParagraphDrawable : HighlightDrawable()
